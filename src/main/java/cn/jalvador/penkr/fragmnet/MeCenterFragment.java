/*
 * Builds the personal-centre screen: it inflates the layout, wires each row to a listener class
 * that is handed this fragment, and requests the ucenter data, whose response goes to
 * UcenterResponseHandler. updateUserInfo fills in avatar, name, role and gender, and shows the
 * store-management row for leaders. The fragment registers with the RefreshNotifier singleton in
 * onCreateView and unregisters in onDestroy. In between, update either reloads the data or toggles
 * the new-order red dot, depending on which codes are pending.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.activity.StoreAchievementActivity;
import cn.jalvador.penkr.activity.WebviewActivity;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.GuideInfo;
import cn.jalvador.penkr.model.PageDataModel.UcenterData;
import cn.jalvador.penkr.utils.RefreshNotifier;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 个人中心界面
 * 
 */
public class MeCenterFragment extends BaseFragment implements Observer {
	// 个人信息格式
	UcenterData ucenterData = null;
	// 导购信息
	GuideInfo guideInfo = null;
	// 根View
	private LinearLayout rootLayout = null;
	// 设置layout
	private LinearLayout settingsLayout = null;
	// 导购管理布局
	private RelativeLayout achievementLayout = null;
	private TextView salesTipsText = null;
	private TextView helpCenterText = null;
	/** 头像 */
	private ImageView avatarView = null;
	/** 性别icon */
	private ImageView sexIcon = null;
	/** 导购名字 */
	private TextView nicknameText = null;
	/** 导购或店长 */
	private TextView titleText = null;
	/** 导购管理 */
	RelativeLayout leaderLayout = null;
	/** 更新消息红点 */
	private TextView redDotView;
	/** 订单layout */
	private LinearLayout orderLayout = null;
	/** 订单分析layout */
	private RelativeLayout couponLayout = null;

	/**
	 * 加载个人信息
	 */
	final void updateUserInfo(UcenterData ucenterData) {
		// Does nothing until onCreateView has bound these four views. Past this check, guideInfo
		// and its sex and is_leader strings must be non-null, and is_leader must parse as an
		// integer, or Integer.parseInt throws.
		if (avatarView == null || sexIcon == null || nicknameText == null
				|| titleText == null) {
			return;
		}
		// 加载头像
		ImageDisplayHelper.displayRoundedImage(
				ucenterData.guideInfo.avatar_url, avatarView, 8,
				!ucenterData.guideInfo.sex.equals("1"));
		// 如果昵称不为空则显示昵称
		nicknameText
				.setText(TextUtils.isEmpty(ucenterData.guideInfo.nickname) ? ucenterData.guideInfo.guide_name
						: ucenterData.guideInfo.nickname);
		// 是否是店长设置显示
		titleText.setText((Integer.parseInt(ucenterData.guideInfo.is_leader) == 0) ? "导购员"
				: "店长");
		// 设置性别
		if (ucenterData.guideInfo.sex.equals("1")) {
			// sex "1" picks the male icon and any other value the female one; the avatar call
			// above likewise passes true for every value except "1".
			sexIcon.setImageResource(R.drawable.icon_gender_male);
		} else {
			sexIcon.setImageResource(R.drawable.icon_gender_female);
		}
		// 是否是店长
		if (Integer.parseInt(ucenterData.guideInfo.is_leader) != 0) {
			// 显示店长导购管理
			leaderLayout.setVisibility(View.VISIBLE);
			// This row is only made visible here, never hidden, and each reload of a leader's data
			// attaches a new listener instance in place of the old one.
			leaderLayout.setOnClickListener(new StoreAchievementClickListener(this));
		}
	}

	/**
	 * 打开网页
	 */
	final void openWebPage(String title, String url, boolean share) {
		Intent intent = new Intent(getActivity(), WebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("isShare", share);
		intent.putExtra("url", url);
		// Started through the host activity, so no result comes back to this fragment.
		getActivity().startActivity(intent);
	}

	/**
	 * 清除通知栏消息
	 */
	final void clearNotifications() {
		// 获取消息队列
		ArrayList<Integer> list = BaseApplication.getInstance().notificationIds;
		// 遍历消息
		for (Integer id : list) {
			// 把消息删掉
			JPushInterface.clearNotificationById(getActivity()
					.getApplicationContext(), id.intValue());
		}
		// 删除消息
		list.clear();
	}

	/**
	 * 导购管理界面
	 */
	final void openStoreAchievement() {
		// The guideInfo field must be set first, because store_name is read from it while the
		// intent is built.
		Intent intent = new Intent(getActivity(),
				StoreAchievementActivity.class);
		intent.putExtra("store_name", guideInfo.store_name);
		startActivity(intent);
	}

	/**
	 * 显示红点
	 */
	private void showRedDot() {
		redDotView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏红点
	 */
	final void hideRedDot() {
		// INVISIBLE keeps the dot's space in the layout, so the row does not shift when the dot
		// toggles.
		redDotView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 红点是否显示
	 */
	final boolean isRedDotVisible() {
		return redDotView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 是否导购（is_leader为"0"）
	 */
	final boolean isClerk() {
		// Compares the raw string, so only exactly "0" counts; ucenterData must already be loaded.
		return ucenterData.guideInfo.is_leader.equals("0");
	}

	/**
	 * 导购员个人信息接口加载
	 */
	public void loadUcenter() {
		// Sends an empty parameter set. update calls this again whenever a reload code is pending.
		HttpHelper.postRequest(ApiUrls.ucenterUrl,
				new com.loopj.android.http.RequestParams(),
				new UcenterResponseHandler(this, getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ScrollView rootView = (ScrollView) inflater.inflate(
				R.layout.fragment_mecenter, null);
		// 设置根View
		rootLayout = (LinearLayout) rootView.findViewById(R.id.layout_root);
		// 头像
		avatarView = (ImageView) rootView.findViewById(R.id.image_avatar);
		// 性别图标
		sexIcon = (ImageView) rootView.findViewById(R.id.image_sex_avatar);
		// 导购名字
		nicknameText = (TextView) rootView.findViewById(R.id.text_user_name);
		// 角色名字
		titleText = (TextView) rootView.findViewById(R.id.text_user_role);
		// 更新消息
		redDotView = (TextView) rootView.findViewById(R.id.text_red_dot);
		salesTipsText = (TextView) rootView.findViewById(R.id.text_header_name);
		helpCenterText = (TextView) rootView.findViewById(R.id.text_header_role);
		// 订单布局
		orderLayout = (LinearLayout) rootView.findViewById(R.id.layout_order);
		// couponLayout and achievementLayout both look up layout_achievement, so they hold the
		// same view.
		couponLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_achievement);
		// 店长独有的-店内导购
		leaderLayout = (RelativeLayout) rootView.findViewById(R.id.layout_god);
		// 设置按钮
		settingsLayout = (LinearLayout) rootView.findViewById(R.id.layout_set);
		achievementLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_achievement);
		// 如果新订单就显示红点
		if (getArguments().getBoolean("new_order")) {
			// Reached only when the new_order argument is true; getArguments() is used without a
			// null check, so the fragment must be created with arguments.
			showRedDot();
		}
		// 设置按钮点击
		settingsLayout.setOnClickListener(new SettingsClickListener(this));
		// 点击销售经验
		salesTipsText.setOnClickListener(new SalesTipsClickListener(this));
		// 帮助中心
		helpCenterText.setOnClickListener(new HelpCenterClickListener(this));
		// 业绩
		orderLayout.setOnClickListener(new PerformanceClickListener(this));
		// 订单分析
		achievementLayout.setOnClickListener(new OrderClickListener(this));
		// 获取所有导购等信息
		rootLayout.setOnClickListener(new CustomerInfoClickListener(this));
		// 加载个人中心
		loadUcenter();
		// 注册刷新通知的观察者
		RefreshNotifier.getInstance().addObserver(this);
		// java.util.Observable.addObserver skips an observer that is already registered, so
		// recreating the view does not register the fragment twice; onDestroy removes it.
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销观察者
		RefreshNotifier.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Codes 1003 and 10009 are checked separately, so when both are pending loadUcenter runs
		// twice.
		if (RefreshNotifier.isPending(1003)) {
			// 重新加载个人信息
			loadUcenter();
			Logger.instance.debug("refresh mecentere fragment..........");
		}
		if (RefreshNotifier.isPending(10009)) {
			// 重新加载个人信息
			loadUcenter();
			Logger.instance.debug("refresh mecentere fragment..........");
		}
		// 显示订单红点
		if (RefreshNotifier.isPending(100014)) {
			// The visibility checks make repeated notifications harmless: the dot is shown or
			// hidden only when its state actually changes.
			if (!isRedDotVisible()) {
				showRedDot();
			}
			Logger.instance.debug("show order item msg red dot..........");
		}
		// 隐藏订单红点
		if (RefreshNotifier.isPending(100015)
				&& isRedDotVisible()) {
			hideRedDot();
		}
		Logger.instance.debug("hide order item msg red dot..........");
	}
}
