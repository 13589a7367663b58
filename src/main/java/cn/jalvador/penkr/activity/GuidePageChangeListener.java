/*
 * Keeps the guide's dot row in step with the ViewPager: on each selection every dot is reset, the
 * selected one to guideDotImages[0] and all others to guideDotImages[1].
 */
package cn.jalvador.penkr.activity;

import android.support.v4.view.ViewPager;

import cn.jalvador.library.config.AppConfig;

/**
 * Marks the dot of the selected guide page and unmarks the others.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidePageActivity activity;

	GuidePageChangeListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With one dot per page, exactly one dot is marked; a position past the end of dots marks
		// none.
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i].setBackgroundResource(i == position ? AppConfig.guideDotImages[0] : AppConfig.guideDotImages[1]);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
