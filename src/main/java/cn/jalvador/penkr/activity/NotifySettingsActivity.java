/*
 * Lets the user toggle message notifications with a switch handled by NotifySwitchListener. The
 * switch starts checked when the stored "isMsgNotifyAllowed" flag is false. With no stored value
 * the flag reads true, so the switch starts unchecked.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;

import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.library.view.SwitchButton;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;

/**
 * 消息通知
 */
public class NotifySettingsActivity extends BaseActivity {

	private SwitchButton switchButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notify_settings);
		showTitleBar(this, getString(R.string.msg_notify));
		switchButton = (SwitchButton) findViewById(R.id.sb_notify_setting);
		switchButton.setChecked(!PrefUtils.getBoolean(this, "isMsgNotifyAllowed", true));
		switchButton.setOnCheckedChangeListener(new NotifySwitchListener(this));
	}
}
