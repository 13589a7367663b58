/*
 * Click handler for one send tab: it slides layoutTabs from the current tab's position to this
 * tab's, records the new tab and moves the ViewPager to it.
 */
package cn.jalvador.penkr.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

class SendTabClickListener implements View.OnClickListener {
    final SendActivity activity;
    int index;
    int offset;

    public SendTabClickListener(SendActivity sendActivity, int index) {
        this.activity = sendActivity;
        // The step size is fixed at construction, so width changes made later on the activity are
        // not picked up.
        this.offset = this.activity.indicatorWidth + ((int) this.activity.tabWidth);
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(this.offset * this.activity.currentTab, this.offset * this.index, 0.0f, 0.0f);
        this.activity.currentTab = this.index;
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        this.activity.layoutTabs.startAnimation(translateAnimation);
        this.activity.viewPager.setCurrentItem(this.index);
    }
}
