package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;

public class SettingsActivity extends BaseActivity{
	private LinearLayout
		layoutChangePwd = null,
		layoutAbout = null,
		layoutNotify = null;
	private Button btnLogout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		showTitleBar(this, getString(R.string.sets));
		layoutChangePwd = (LinearLayout)findViewById(R.id.layout_settings_about);
		layoutAbout = (LinearLayout)findViewById(R.id.layout_settings_change_pwd);
		layoutNotify = (LinearLayout)findViewById(R.id.layout_settings_clear_cache);
		btnLogout = (Button)findViewById(R.id.btn_settings_logout);
		// The row ids do not match the rows' texts; each listener opens what its row's text says.
		// Check the listener bodies before changing which row opens what.
		layoutChangePwd.setOnClickListener(new SettingsResetPwdListener(this));
		layoutAbout.setOnClickListener(new SettingsAboutListener(this));
		layoutNotify.setOnClickListener(new SettingsNotifyListener(this));
		btnLogout.setOnClickListener(new SettingsLogoutListener(this));
	}
}
