/*
 * Gives a view pager one page per entry of a fixed fragment list, through the support library's
 * fragment pager adapter.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Description:发现页面适配器
 */
public class DiscoverPagerAdapter extends FragmentPagerAdapter {

    final DiscoverFragment fragment;
    private List<Fragment> fragments;

    public DiscoverPagerAdapter(DiscoverFragment fragment,FragmentManager fm, List fragments) {
        super(fm);
        this.fragment = fragment;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must lie inside the list,
        // or get throws.
        return fragments != null && fragments.size() != 0 ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, matching the null check in getItem().
        return fragments == null ? 0 : fragments.size();
    }
}
