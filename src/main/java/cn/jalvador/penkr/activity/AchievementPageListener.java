package cn.jalvador.penkr.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/**
 * Slides the cursor under the selected tab.
 */
public class AchievementPageListener implements ViewPager.OnPageChangeListener {
    final AchievementActivity activity;
    int currentPage;

    public AchievementPageListener(AchievementActivity achievementActivity) {
        this.activity = achievementActivity;
        // Copied once here; this field is not updated later.
        this.currentPage = this.activity.currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Starts from the old offset; scrollOffset must be updated after this, or the start point
        // is lost.
        TranslateAnimation translateAnimation = new TranslateAnimation(this.activity.scrollOffset * this.activity.cursorWidth, i * this.activity.cursorWidth, 0.0f, 0.0f);
        this.activity.scrollOffset = i;
        // Keeps the cursor at its end position once the animation finishes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        this.activity.cursorView.startAnimation(translateAnimation);
    }
}
