/*
 * Closes the achievement screen: a click on the attached view finishes the AchievementActivity it
 * holds.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

class AchievementCloseListener implements View.OnClickListener {
	final AchievementActivity activity;

	AchievementCloseListener(AchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
