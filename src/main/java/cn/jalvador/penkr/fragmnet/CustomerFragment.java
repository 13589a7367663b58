/*
 * Hosts the customer tab bar and a ViewPager of three list pages. onCreateView sizes the tab bar
 * and the indicator spacing from the screen width and hooks each tab to a click listener holding
 * its page index. It then attaches a pager adapter and a page-change listener, both of which are
 * given this fragment.
 */
package cn.jalvador.penkr.fragmnet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvador.library.util.DisplayUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户Fragment
 */
public class CustomerFragment extends BaseFragment {

	private TextView tabNew;
	private TextView tabFocus;
	private TextView tabContact;
    LinearLayout tabBar;
    float indicatorWidth;
    List<Fragment> fragments=new ArrayList<>();
    int indicatorMargin=0;
    int currentPosition=0;
    ViewPager viewPager=null;

    @Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		 LinearLayout view = (LinearLayout)inflater.inflate(R.layout.fragment_customer, null);
        tabBar=(LinearLayout)view.findViewById(R.id.tab_bar);
        indicatorWidth=getResources().getDimension(R.dimen.customer_indicator_width);
        // The spacing is the width left after both side margins and three indicators, split into
        // two gaps: for a 1080 px screen, a 30 px margin and 200 px indicators, (1080 - 60 - 600)
        // / 2 = 210.
        indicatorMargin=(int)(((int)DisplayUtils.getScreenWidth(getActivity())-(int)getResources().getDimension(R.dimen.temp_margin)*2-indicatorWidth*3)/2f);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the left margin is set; the bar spans the parent's width.
        lp.leftMargin=(int) getResources().getDimension(R.dimen.temp_margin);
        tabBar.setLayoutParams(lp);
        tabNew = (TextView) view.findViewById(R.id.tabNew);
		tabFocus = (TextView) view.findViewById(R.id.tabFocus);
		tabContact = (TextView) view.findViewById(R.id.tabContact);
		tabNew.setOnClickListener(new CustomerTabClickListener(this,0));
		tabFocus.setOnClickListener(new CustomerTabClickListener(this,1));
		tabContact.setOnClickListener(new CustomerTabClickListener(this,2));
        viewPager=(ViewPager)view.findViewById(R.id.customerVp);
        // Order is 0 new, 1 focus, 2 contacts, matching the tab listener indexes; made once.
        if (fragments.isEmpty()) {
            fragments.add(new CustomerNewTapFragment());
            fragments.add(new CustomerFocusTapFragment());
            fragments.add(new CustomerContactTapFragment());
        }
        // Pages use this fragment's child fragment manager.
        viewPager.setAdapter(new CustomerPagerAdapter(CustomerFragment.this,getChildFragmentManager(),fragments));
        // Each new view starts on page 0.
        viewPager.setCurrentItem(0);
        // A limit of 3 covers more than the two neighbours any of the three pages can have, so
        // every page stays created once shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new CustomerPageChangeListener(this));

	 return view;
	}}
