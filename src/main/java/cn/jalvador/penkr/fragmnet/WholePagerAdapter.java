/*
 * Supplies the pager's pages from a list of fragments held by reference.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class WholePagerAdapter extends FragmentPagerAdapter {
    
    private List<Fragment> fragments;
    final WholeFragment fragment;
    
    public WholePagerAdapter(WholeFragment fragment, FragmentManager fm, List fragments) {
        super(fm);
        this.fragment = fragment;
        // Not copied, so the owner can clear and refill the list and then call
        // notifyDataSetChanged.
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
