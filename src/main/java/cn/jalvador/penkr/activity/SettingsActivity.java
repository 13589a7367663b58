package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;

public class SettingsActivity extends BaseActivity{
	private LinearLayout
		layoutAbout = null,
		layoutChangePwd = null,
		layoutClearCache = null;
	private Button btnLogout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		showTitleBar(this, getString(R.string.sets));
		layoutAbout = (LinearLayout)findViewById(R.id.layout_settings_about);
		layoutChangePwd = (LinearLayout)findViewById(R.id.layout_settings_change_pwd);
		layoutClearCache = (LinearLayout)findViewById(R.id.layout_settings_clear_cache);
		btnLogout = (Button)findViewById(R.id.btn_settings_logout);
		// Each listener's class name does not match the row it is attached to. Check the listener
		// bodies before changing which row opens what.
		layoutAbout.setOnClickListener(new SettingsResetPwdListener(this));
		layoutChangePwd.setOnClickListener(new SettingsAboutListener(this));
		layoutClearCache.setOnClickListener(new SettingsNotifyListener(this));
		btnLogout.setOnClickListener(new SettingsSyncListener(this));
	}
}
