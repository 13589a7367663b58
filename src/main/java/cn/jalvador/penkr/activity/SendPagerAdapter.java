/*
 * Backs the send screen's ViewPager with the fragment list given at construction, one page per
 * list entry.
 */
package cn.jalvador.penkr.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SendPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SendActivity activity;
    private List<Fragment> fragments;

    public SendPagerAdapter(SendActivity sendActivity, FragmentManager fragmentManager, List fragments) {
        super(fragmentManager);
        this.activity = sendActivity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be a valid index.
        if (this.fragments == null || this.fragments.size() == 0) {
            return null;
        }
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        if (this.fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }
}
