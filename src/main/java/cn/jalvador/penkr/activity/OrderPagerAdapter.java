/*
 * Supplies the order screen's ViewPager with the fragments from a list passed in at construction,
 * one page per entry.
 */
package cn.jalvador.penkr.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final OrderActivity activity;
    private List<Fragment> fragments;

    public OrderPagerAdapter(OrderActivity orderActivity, FragmentManager fragmentManager, List fragments) {
        super(fragmentManager);
        this.activity = orderActivity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null instead of indexing; for a non-empty list, position
        // must be below its size.
        if (this.fragments == null || this.fragments.size() == 0) {
            return null;
        }
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (this.fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }
}
