/*
 * Shows order lists in a ViewPager with a sliding cursor under the tabs. In clerk mode (the
 * "is_clerk" extra) there is one page and a header instead of tabs. Otherwise there are two pages,
 * the first built with is_clerk true and the second with false, and a radio group switches between
 * them. Tab checks, page swipes and the cursor animation stay in step through onCheckedChanged,
 * onPageSelected and moveCursor, which records the current position.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.RootActivity;
import cn.jalvador.penkr.fragmnet.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面
 */
public class OrderActivity extends RootActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener{

	private TextView headerText;
	private LinearLayout indicatorLayout;
	private ImageView backButton;
	private ImageView cursorImage;
	private ViewPager viewPager;
	private RadioGroup radioGroup;

	/**
	 * Cursor step in pixels, from the tab_cursor_width dimension; the cursor for page n sits at n
	 * times this value.
	 */
	private float cursorWidth;

	List<Fragment> fragments = new ArrayList<Fragment>();
	private int currentPosition = 0;

	private void moveCursor(int index) {
		// Animates from the old position to the new one: with a 120-pixel width, moving from page
		// 0 to 1 slides from 0 to 120. fillAfter keeps the cursor where it stops, and
		// currentPosition is updated so the next move starts from there.
		Animation animation = new TranslateAnimation(currentPosition
				* cursorWidth, index * cursorWidth, 0, 0);
		currentPosition = index;
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
	}

	private void bindListeners() {
		viewPager.addOnPageChangeListener(this); // 绑定监听器
		backButton.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
	}

	private void setupPager() {
		cursorWidth = getResources().getDimension(R.dimen.tab_cursor_width);
		if (isClerk()) {
			fragments.add(this.createOrderListFragment(true));
		} else {
			fragments.add(this.createOrderListFragment(true));
			fragments.add(this.createOrderListFragment(false));
		}
		viewPager.setAdapter(new OrderPagerAdapter(this,getSupportFragmentManager(), fragments));
	}

	//来自导购过来
	private boolean isClerk() {
		return getIntent().getBooleanExtra("is_clerk", false);
	}

	private void showHeader() {
		headerText.setVisibility(View.VISIBLE);
	}

	private void showTabs() {
		radioGroup.setVisibility(View.VISIBLE);
		indicatorLayout.setVisibility(View.VISIBLE);
	}

	// 创建订单列表Fragment
	public OrderListFragment createOrderListFragment(boolean isClerk) {
		OrderListFragment orderListFragment = new OrderListFragment();
		Bundle bundle = new Bundle();// 创建Bundle对象
		bundle.putBoolean("is_clerk", isClerk);
		bundle.putBoolean("isSearchPage", false);
		orderListFragment.setArguments(bundle);
		return orderListFragment;
	}

	@Override
	public void onPageSelected(int index) {
		moveCursor(index);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

       
		// Only the delivery button maps to page 1; any other id, including the history button,
		// means page 0. Setting the pager page also fires onPageSelected, whose second moveCursor
		// starts and ends at the same spot.
		int index = 0;
		switch (checkedId) {
		case R.id.rb_order_delivery:
			index = 1;
			break;
		default:
			break;
		}
		moveCursor(index);
		viewPager.setCurrentItem(index); // 确定选择的index
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_order_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// findViews checks the history button before bindListeners attaches the radio listener, so
		// that initial check does not run onCheckedChanged.
		findViews(); // findView
		bindListeners(); // OnPageChangeListener
		setupPager(); // Adapter

		if (isClerk()) {
			showHeader();
		} else {
			showTabs();
		}
	}

	private void findViews() {
		headerText = (TextView) findViewById(R.id.tv_order_header);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
		backButton = (ImageView) findViewById(R.id.iv_order_back);
		cursorImage = (ImageView) findViewById(R.id.iv_order_cursor);
		viewPager = (ViewPager) findViewById(R.id.order_pager);
		radioGroup = (RadioGroup) findViewById(R.id.rg_order_tabs);
		radioGroup.check(R.id.rb_order_history);
	}
}
