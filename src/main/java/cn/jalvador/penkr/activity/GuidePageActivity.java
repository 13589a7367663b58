/*
 * Shows a swipeable sequence of guide images with a row of indicator dots and leads to the login
 * screen. onCreate builds the page views first, then one dot per page, then hands the pages to
 * GuidePagerAdapter and registers GuidePageChangeListener. The order is required because initDots
 * sizes its array from the list that initPages fills. The final page carries a login button, and
 * its click listener receives this activity.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jalvador.library.config.AppConfig;
import cn.jalvador.library.util.DisplayUtils;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.RootActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 指南页面
 */
public class GuidePageActivity extends RootActivity {

	private int[] guideImages = AppConfig.guidePageImages;

	public void initPages() {

		viewPager = (ViewPager) findViewById(R.id.vp);

		pages = new ArrayList<View>();

		// Every image except the last becomes a full-size, stretched ImageView; the last image
		// becomes the background of an inflated end layout with a login button, so three images
		// give two plain pages and one end page.
		for (int i = 0; i < guideImages.length; i++) {
			if (i == guideImages.length - 1) {
				View endPage = LayoutInflater.from(this).inflate(R.layout.guide_end_layout, null);
				endPage.setBackgroundResource(guideImages[i]);
				Button loginButton = (Button) endPage
						.findViewById(R.id.bt_guide_login_btn);
				loginButton.setOnClickListener(new GuideNextClickListener(this));
				pages.add(endPage);
			} else {
				// 本地图片加载
				ImageView view = new ImageView(this);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setImageResource(guideImages[i]);
				pages.add(view);
			}
		}
	}

	private ViewPager viewPager;
	List<View> pages;
	ImageView dots[]; // 所有小圆点集合
	private ViewGroup pointContainer; // 放置圆点的容器
  
	public void initDots() {
		dots = new ImageView[pages.size()];
		pointContainer = (ViewGroup) findViewById(R.id.point_container);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < pages.size(); i++) {
			lp.setMargins((int) DisplayUtils.dpToPx(this,5), 0, 0, 0);
			ImageView point = new ImageView(this);
			point.setLayoutParams(lp);
			dots[i] = point;
			// Only the first dot gets the selected image, matching the pager's starting page 0;
			// every dot gets the same 5dp left margin.
			if (i == 0) {
				dots[i].setBackgroundResource(AppConfig.guideDotImages[0]);
			} else {
				dots[i].setBackgroundResource(AppConfig.guideDotImages[1]);
			}
			pointContainer.addView(dots[i]);
		}
	}

	public void goToLogin() {
		// finish() removes the guide from the back stack, so Back from the login screen does not
		// return here.
		PrefUtils.putBoolean(this, "not_first_open", true);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initPages();
		initDots();
		viewPager.setAdapter(new GuidePagerAdapter(this,pages)); // 给viewPgaer设置适配器
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

	}

}
