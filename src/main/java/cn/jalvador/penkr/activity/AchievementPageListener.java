/*
 * Slides the achievement screen's cursor view to follow the selected ViewPager page, and keeps the
 * activity's scrollOffset as the page index the cursor last moved to.
 */
package cn.jalvador.penkr.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

public class AchievementPageListener implements ViewPager.OnPageChangeListener {
    final AchievementActivity activity;
    int currentPage;

    public AchievementPageListener(AchievementActivity achievementActivity) {
        this.activity = achievementActivity;
        this.currentPage = this.activity.currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Animates from the previous page's x (scrollOffset times cursorWidth) to the new page's
        // x; e.g. going from page 0 to page 2 with a cursorWidth of 100 slides from 0 to 200.
        TranslateAnimation translateAnimation = new TranslateAnimation(this.activity.scrollOffset * this.activity.cursorWidth, position * this.activity.cursorWidth, 0.0f, 0.0f);
        this.activity.scrollOffset = position;
        // setFillAfter keeps the cursor at the end position once the animation finishes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        this.activity.cursorView.startAnimation(translateAnimation);
    }
}
