/*
 * Keeps the send screen's tab indicator in step with swipes by sliding layoutTabs one tab step per
 * page and recording the page in currentTab.
 */
package cn.jalvador.penkr.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

public class SendPageChangeListener implements ViewPager.OnPageChangeListener {
    final SendActivity activity;
    int offset;

    public SendPageChangeListener(SendActivity sendActivity) {
        this.activity = sendActivity;
        // One tab step is the indicator width plus the tab width cut down to an int; e.g. 20 and
        // 100.7 give 120.
        this.offset = this.activity.indicatorWidth + ((int) this.activity.tabWidth);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The start point uses the previous tab, so currentTab must be updated only after the
        // animation has been built.
        TranslateAnimation translateAnimation = new TranslateAnimation(this.offset * this.activity.currentTab, this.offset * position, 0.0f, 0.0f);
        this.activity.currentTab = position;
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        this.activity.layoutTabs.startAnimation(translateAnimation);
    }
}
