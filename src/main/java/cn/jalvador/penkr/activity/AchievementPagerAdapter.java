/*
 * Supplies the fragments of a given list to a ViewPager, one page per entry; the list is kept by
 * reference, not copied, so it is read on every getCount and getItem call.
 */
package cn.jalvador.penkr.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AchievementPagerAdapter extends FragmentPagerAdapter{

	final AchievementActivity activity;
	private List<Fragment> fragments;

    public AchievementPagerAdapter(AchievementActivity activity,FragmentManager fm, List fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }
    
    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields no fragment; getCount reports 0 then, so the pager has no
        // position to ask for.
        return (fragments == null || fragments.size() == 0) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

}
