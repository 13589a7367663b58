/*
 * Supplies the customer pager's pages from a list of fragments held by reference.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 客户页卡适配器
 */
public class CustomerPagerAdapter extends FragmentPagerAdapter {
    
    private List<Fragment> fragments;
    final CustomerFragment fragment;
    
    public CustomerPagerAdapter(CustomerFragment fragment, FragmentManager fm, List fragments) {
        super(fm);
        this.fragment=fragment;
        // Kept by reference, so later changes by the owner take effect after notifyDataSetChanged.
        this.fragments = fragments;
    }
    
    @Override
    public Fragment getItem(int position) {
        
        // A null or empty list gives a count of 0, so the pager has no page to request.
        if (fragments == null || fragments.size() == 0) {
            return null;
        } else {
            return fragments.get(position);
        }
    }
    
    @Override
    public int getCount() {
        
        return fragments == null ? 0 : fragments.size();
    }
    
}
