/*
 * Hosts the discover tab bar and a ViewPager of three pages: ActivityFragment, CardStockFragment
 * and GoodFragment. It works out the indicator spacing from the screen width the same way the
 * customer screen does and binds tabs 0 to 2 to click listeners. It then attaches a pager adapter
 * and an indicator listener, both of which receive this fragment.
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
 * 发现Fragment
 */
public class DiscoverFragment extends BaseFragment {

	private TextView tabActivity;
	private TextView tabCard;
	private TextView tabGood;
	LinearLayout tabBar;
	float indicatorWidth;
	List<Fragment> fragments=new ArrayList<>();
	int indicatorMargin=0;
	int currentPosition=0;
	ViewPager viewPager=null;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.fragment_discover, null);
		tabBar=(LinearLayout)view.findViewById(R.id.tab_bar);
		indicatorWidth=getResources().getDimension(R.dimen.customer_indicator_width);
		// The spacing is the width left after two side margins and three indicators, halved into
		// two gaps: a 720 px screen, 20 px margins and 150 px indicators give (720 - 40 - 450) / 2
		// = 115.
		indicatorMargin=(int)(((int)DisplayUtils.getScreenWidth(getActivity())-(int)getResources().getDimension(R.dimen.temp_margin)*2-indicatorWidth*3)/2f);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin=(int) getResources().getDimension(R.dimen.temp_margin);
		tabBar.setLayoutParams(lp);
		tabActivity = (TextView) view.findViewById(R.id.tabActivity);
		tabCard = (TextView) view.findViewById(R.id.tabCard);
		tabGood = (TextView) view.findViewById(R.id.tabGood);
		tabActivity.setOnClickListener(new DiscoverTabClickListener(this,0));
		tabCard.setOnClickListener(new DiscoverTabClickListener(this,1));
		tabGood.setOnClickListener(new DiscoverTabClickListener(this,2));
		viewPager=(ViewPager)view.findViewById(R.id.discoverVp);
		// The pages are made once, with the first view.
		if (fragments.isEmpty()) {
			fragments.add(new ActivityFragment());
			CardStockFragment fragment=new CardStockFragment();
			// CardStockFragment reads "send" from its arguments in onCreateView, so it needs this
			// Bundle; false leaves its sendMode off.
			Bundle args=new Bundle();
			args.putBoolean("send", false);
			fragment.setArguments(args);
			fragments.add(fragment);
			fragments.add(new GoodFragment());
		}

		// Pages are added through this fragment's child fragment manager.
		viewPager.setAdapter(new DiscoverPagerAdapter(DiscoverFragment.this,getChildFragmentManager(),fragments));
		viewPager.setCurrentItem(0);
		// With three pages, a limit of 3 keeps every page alive after it is first created.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new DiscoverPageIndicatorListener(this));
		return view;
	}


}
