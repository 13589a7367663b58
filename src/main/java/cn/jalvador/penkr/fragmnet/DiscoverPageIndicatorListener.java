/*
 * Slides the discover tab indicator when the pager selects a new page. It moves the fragment's
 * tabBar sideways by whole tab widths over 300 ms and records the page in the fragment's shared
 * currentPosition field.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DiscoverPageIndicatorListener implements ViewPager.OnPageChangeListener {

    final DiscoverFragment fragment;
    int tabWidth;

    public DiscoverPageIndicatorListener(DiscoverFragment fragment) {
        this.fragment = fragment;
        // One tab step is the margin plus the indicator width cut to int. For example, margin 20
        // and width 100.6 give 120, so page 2 sits at x = 240.
        tabWidth = fragment.indicatorMargin + (int) fragment.indicatorWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A tab click has already started the slide to this page.
        if (position == fragment.currentPosition) {
            return;
        }
        Animation animation = new TranslateAnimation(
                //按单个标签宽度把指示条从当前页平移到选中页
                tabWidth *fragment.currentPosition, tabWidth * position, 0, 0);
        // This is set after the animation is built because the start offset must use the old
        // position.
        fragment.currentPosition = position;
        animation.setFillAfter(true);/*指示条停在动画结束位置*/
        animation.setDuration(300);
        fragment.tabBar.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
