/*
 * Slides the customer tab indicator when the pager settles on a new page. It shares
 * currentPosition with CustomerTabClickListener, so the slide runs once, whether the page change
 * came from a swipe or a tab tap.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 会员页面滑动切换监听
 */
public class CustomerPageChangeListener implements OnPageChangeListener {
    
    final CustomerFragment fragment;
    
    int tabWidth;
    
    public CustomerPageChangeListener(CustomerFragment fragment) {
        this.fragment = fragment;
        // One tab step, for example a margin of 20 plus an indicator width of 100.7: the cast
        // truncates the width to 100, giving 120.
        tabWidth = fragment.indicatorMargin + (int) fragment.indicatorWidth;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void onPageSelected(int position) {
        // Read the old position before overwriting it; a tab click has already started the slide
        // to this page.
        if (position == fragment.currentPosition) {
            return;
        }
        // With tabWidth 120, going from page 0 to page 2 moves the bar from x 0 to x 240.
        Animation animation = new TranslateAnimation(tabWidth * fragment.currentPosition, tabWidth * position, 0, 0);
        fragment.currentPosition = position;
        
        // setFillAfter keeps the bar at its end offset, because a TranslateAnimation does not
        // change the view's layout position.
        animation.setFillAfter(true);
        animation.setDuration(300);
        
        fragment.tabBar.startAnimation(animation);
        
    }
}
