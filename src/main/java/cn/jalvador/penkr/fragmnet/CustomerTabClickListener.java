/*
 * On a tab tap, slides the indicator from the current tab to the tapped one and switches the pager
 * to that page.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** 
 * 客户标签点击监听器
 */
class CustomerTabClickListener implements View.OnClickListener {
    
    final CustomerFragment fragment;
    
    int position;
    int tabWidth;
    
    public CustomerTabClickListener(CustomerFragment fragment, int position) {
        
        this.fragment = fragment;
        tabWidth = fragment.indicatorMargin + (int) fragment.indicatorWidth;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        
        // currentPosition is updated before setCurrentItem, so CustomerPageChangeListener then
        // sees the same position and does not run the slide a second time.
        Animation animation = new TranslateAnimation(tabWidth * fragment.currentPosition, tabWidth * position, 0, 0);
        fragment.currentPosition = position;
        
        animation.setFillAfter(true);
        animation.setDuration(300);
        
        fragment.tabBar.startAnimation(animation);
        // Called last, after the indicator state has been updated.
        fragment.viewPager.setCurrentItem(position);
    }
}
