/*
 * On a tab tap in the discover page, slides the indicator by whole tab widths from the current tab
 * to the tapped one, then switches the pager.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 发现页标签点击监听器
 */
class DiscoverTabClickListener implements View.OnClickListener {
    
    final DiscoverFragment fragment;
    
    int position;
    int tabWidth;
    
    public DiscoverTabClickListener(DiscoverFragment fragment, int position) {
        
        this.fragment = fragment;
        
        // Tab step is margin plus width, with the width truncated to int. For example 16 + 80.9
        // gives 96.
        tabWidth = fragment.indicatorMargin + (int) fragment.indicatorWidth;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // Tapping the current tab builds an animation from x to the same x, so the bar stays where
        // it is.
        Animation animation = new TranslateAnimation(tabWidth * fragment.currentPosition, tabWidth * position, 0, 0);
        fragment.currentPosition = position;
        
        animation.setFillAfter(true);
        animation.setDuration(300);
        
        fragment.tabBar.startAnimation(animation);
        // Called last, after currentPosition already holds the new tab.
        fragment.viewPager.setCurrentItem(position);
    }
}
