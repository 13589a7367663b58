/*
 * Switches which of two backgrounds is emphasized as the pager moves between page 0 and any other
 * page.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public class WholePageChangeListener implements OnPageChangeListener {
    
    final WholeFragment fragment;
    
    public WholePageChangeListener(WholeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        // Alpha runs from 0 to 255. Page 0 makes the top image fully opaque with the mask at 100.
        // Any other page swaps the two values.
        if (position == 0) {
            fragment.topImage.getBackground().setAlpha(255);
            fragment.maskImage.getBackground().setAlpha(100);
        } else {
            fragment.topImage.getBackground().setAlpha(100);
            fragment.maskImage.getBackground().setAlpha(255);
        }
    }
    
}
