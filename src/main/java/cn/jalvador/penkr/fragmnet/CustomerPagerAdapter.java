package cn.jalvador.penkr.fragmnet;

import android.support.v4.app.Fragment;
import android.support.v4.app.aj;
import android.support.v4.app.au;

import java.util.List;

/**
 * 客户页卡适配器
 */
public class CustomerPagerAdapter extends au {
    
    private List<Fragment> fragments;
    final CustomerFragment fragment;
    
    /**
     * Keeps the caller's list without copying it.
     */
    public CustomerPagerAdapter(CustomerFragment fragment, aj fm, List fragments) {
        super(fm);
        this.fragment=fragment;
        this.fragments = fragments;
    }
    
    @Override
    public Fragment a(int arg0) {
        
        // An empty or null list gives null, while getCount is 0.
        if (fragments == null || fragments.size() == 0) {
            return null;
        } else {
            return fragments.get(arg0);
        }
    }
    
    @Override
    public int getCount() {
        
        return fragments == null ? 0 : fragments.size();
    }
    
}
