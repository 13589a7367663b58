/*
 * Shows two swipeable tabs for sending: a SendActivityFragment with a "chat" argument and a
 * CardStockFragment with "send" set to true. initTabs builds both fragments and sizes the tab row.
 * It then wires each tab text to select its page and hooks up a page-change listener, all through
 * the shared fragments list and viewPager fields. A RESULT_OK from a screen started here is passed
 * on to this screen's caller, and then this screen closes.
 */
package cn.jalvador.penkr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvador.library.util.DisplayUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.fragmnet.CardStockFragment;
import cn.jalvador.penkr.fragmnet.SendActivityFragment;
import cn.jalvador.penkr.model.GuideInfo;

import java.util.ArrayList;
import java.util.List;

public class SendActivity extends BaseActivity {
	private LinearLayout layoutRoot = null;
	private SendActivityFragment sendFragment = null;
	private CardStockFragment cardStockFragment = null;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
	private Intent intent = null;
	private String pendingTitle = null;
	private GuideInfo guideInfo = null;
	private TextView tvTabSend, tvTabCardStock;
	private void initTabs(){
		sendFragment = new SendActivityFragment();
		Bundle args = new Bundle();
		args.putString("chat","chat");//传递参数给Fragment
		sendFragment.setArguments(args);
		cardStockFragment = new CardStockFragment();
		args = new Bundle();
		args.putBoolean("send",true);//传递参数给Fragment
		cardStockFragment.setArguments(args);
		layoutTabs = (LinearLayout) findViewById(R.id.layout_tabs);
		tabWidth = getResources().getDimension(R.dimen.tab_width);
		// Screen width and the doubled side margin are cut to whole pixels before the float tab
		// width is taken off. For example, 1080 - 2*30 - 3*200 = 420, halved to 210.
		indicatorWidth = (int)(((int)DisplayUtils.getScreenWidth(this) -
				2*(int)getResources().getDimension(R.dimen.layout_margin_left_right) - 3 * tabWidth)/2f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.margin_left_right_small);
		layoutTabs.setLayoutParams(layoutParams);
		tvTabSend = (TextView) findViewById(R.id.tv_send);
		tvTabCardStock = (TextView) findViewById(R.id.tv_cardstock);
		// The indexes 0 and 1 match the order in which the fragments are added to the list below.
		tvTabSend.setOnClickListener(new SendTabClickListener(this, 0));
		tvTabCardStock.setOnClickListener(new SendTabClickListener(this, 1));
		viewPager = (ViewPager) findViewById(R.id.vp_send);
		fragments.add(sendFragment);
		fragments.add(cardStockFragment);
		viewPager.setAdapter(new SendPagerAdapter(this,getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both pages' fragments alive when the user switches tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new SendPageChangeListener(this));
	}
	LinearLayout layoutTabs;
	float tabWidth;
	List<Fragment> fragments = new ArrayList<>();
	int indicatorWidth = 0;
	/**
	 * Starts at 0 to match setCurrentItem(0).
	 */
	int currentTab = 0;
	ViewPager viewPager = null;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK leave this screen open. Request code 5 is passed on as
		// result 9 and any other code as result 8, each with the same data.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 5) {
				setResult(9, data);
			} else {
				setResult(8, data);
				finish();
			}
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send);
		showTitleBar(this, "发送活动");
		initTabs();
	}
}
