/*
 * Shows the splash layout and, on create, starts an update check that is given a
 * SplashDelayCallback bound to this activity.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.os.Handler;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.RootActivity;
import cn.jalvador.penkr.utils.UpdateChecker;

public class SplashActivity extends RootActivity{
	/**
	 * A SplashHandler tied to this activity, made together with the instance.
	 */
	Handler handler = new SplashHandler(this);
	
	// 启动页屏蔽返回键
	@Override
	public void onBackPressed() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		UpdateChecker.checkUpdate(this, new SplashDelayCallback(this));
	}
	
}
