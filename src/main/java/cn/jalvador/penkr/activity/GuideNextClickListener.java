package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * The button on the last guide page goes on to login.
 */
class GuideNextClickListener implements View.OnClickListener {
	final GuidePageActivity activity;

	GuideNextClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Navigation and finishing are left to goToLogin.
		activity.goToLogin();
	}
}
