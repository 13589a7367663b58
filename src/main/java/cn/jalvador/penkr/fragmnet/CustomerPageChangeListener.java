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
        // Uses the same step as the tab clicks, so swiping and tapping move the bar to the same
        // offsets.
        tabWidth = fragment.indicatorMargin + (int) fragment.indicatorWidth;
    }
    
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }
    
    @Override
    public void onPageSelected(int arg0) {
        // Read the old position before overwriting it; a tab click has already started the slide
        // to this page.
        if (arg0 == fragment.currentPosition) {
            return;
        }
        Animation animation = new TranslateAnimation(tabWidth * fragment.currentPosition, tabWidth * arg0, 0, 0);
        fragment.currentPosition = arg0;
        
        animation.setFillAfter(true);
        animation.setDuration(300);
        
        fragment.tabBar.startAnimation(animation);
        
    }
}
