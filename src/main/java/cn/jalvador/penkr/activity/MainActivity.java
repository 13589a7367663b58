/*
 * Main screen with a bottom bar of four tabs, each showing one lazily created fragment in a shared
 * container, plus badges for unread chat messages and pushed notices. selectTab is the single path
 * for switching: it updates the title and the tab highlight, hides every created fragment, then
 * lets switchTab show or create the chosen one. Chat events from EMChatManager update a local
 * table of temporary conversations and trigger a refresh on the UI thread. RefreshNotifier updates
 * show dialogs or badges. Listeners and the service binding are attached in onCreate and onResume
 * and released in onDestroy.
 */
package cn.jalvador.penkr.activity;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvador.library.db.DatabaseManager;
import cn.jalvador.library.db.dao.TempConversationsDao;
import cn.jalvador.library.db.domain.TempConversations;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.session.SessionManager;
import cn.jalvador.library.util.DisplayUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.common.BaseFragmentActivity;
import cn.jalvador.penkr.easeui.custom.MyEaseConversationListFragment;
import cn.jalvador.penkr.fragmnet.CustomerFragment;
import cn.jalvador.penkr.fragmnet.DiscoverFragment;
import cn.jalvador.penkr.fragmnet.MeCenterFragment;
import cn.jalvador.penkr.model.GuideInfo;
import cn.jalvador.penkr.service.CheckCacheStateService;
import cn.jalvador.penkr.service.JpushReceiver;
import cn.jalvador.penkr.utils.ConfirmDialogUtils;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.RefreshNotifier;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import de.greenrobot.dao.query.Query;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseFragmentActivity implements EMEventListener, Observer{
	
	private android.support.v4.app.FragmentManager fragmentManager;
	private android.support.v4.app.FragmentTransaction fragmentTransaction;
	private LinearLayout tabContainer = null;
	public String[] tabTitles = null;
	public int[] tabIcons = null;
	public View[] tabViews = null;

	/**
	 * Counts Back presses since the last tab switch; one earlier press makes the next one log out
	 * and exit.
	 */
	private int backPressCount = 0;
	/**
	 * Index of the selected tab, 0 to 3; onCreate may replace it from the "current_index" extra.
	 */
	int currentIndex = 0;
	GuideInfo guideInfo = null;
	/**
	 * Width in pixels of one tab, the screen width divided by the tab count; createTabView reads
	 * it, so it must be set before initTabs runs.
	 */
	private int tabWidth = 0;
	/**
	 * Value of the "new_order" extra, passed to MeCenterFragment only when that fragment is first
	 * created.
	 */
	boolean newOrder = false;

	private Intent launchIntent = null;

	public CustomerFragment customerFragment = null;
	public DiscoverFragment discoverFragment = null;
	public MeCenterFragment meCenterFragment = null;
	public MyEaseConversationListFragment conversationFragment = null;

	/**
	 * Obtained when the activity object is constructed, through the application's DAO session;
	 * onEvent writes temporary conversation rows through it.
	 */
	public TempConversationsDao tempConversationsDao = DatabaseManager.getDaoSession(
			BaseApplication.getInstance()).getConversationsDao();
	String chatUserIdentity;

	CheckCacheStateService cacheService = null;
	/**
	 * Kept in a field so the same instance added in onCreate can be removed in onDestroy.
	 */
	private ConnectionListener connectionListener = new ConnectionListener(this);

	/**
	 * Tab views are created in title order and stored in tabViews, whose index is the one
	 * selectTab, showBadge and hideBadge use; tabIcons needs at least as many entries as
	 * tabTitles.
	 */
	private void initTabs() {
		tabViews = new View[tabTitles.length];
		for (int i = 0; i < tabTitles.length; i++) {
			View tabView = createTabView(tabTitles[i], tabIcons[i], false);
			tabViews[i] = tabView;
			tabView.setOnClickListener(new TabClickListener(this,i));
			tabContainer.addView(tabView);
		}
		updateTabState();
	}

	final void checkCache() {

		String url = ApiUrls.checkccUrl;

		// Posts the builder's default parameters to the cache-check endpoint;
		// CheckCacheResponseHandler handles the reply.
		HttpHelper.postRequest(url,
				RequestParamsBuilder.createParams(), new CheckCacheResponseHandler(this,
				this));
	}

	private void registerMessageListener() {
		// Subscribes to new-message, offline-message and conversation-list-changed events only;
		// onEvent does nothing for any other kind.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged });

	}

	// 注销消息监听
	private void unregisterMessageListener() {
		EMChatManager.getInstance().unregisterEventListener(this);

	}

	private void refreshOnUiThread() {
		// Posting through runOnUiThread makes the refresh run on the main thread, whatever thread
		// onEvent is called on.
		runOnUiThread(new RefreshConversationRunnable(this));
	}

	public View createTabView(String text, int iconRes, boolean showDot) {

		View tabView = LayoutInflater.from(this).inflate(
				R.layout.inc_tab_bottom, null);
		// The MATCH_PARENT width is overridden by lp.width, so each tab takes tabWidth; showDot
		// only toggles the count view's visibility.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.width = this.tabWidth;
		tabView.setLayoutParams(lp);
		ImageView iconIv = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
		TextView titleTv = (TextView) tabView.findViewById(R.id.tv_tab_title);
		TextView dotTv = (TextView) tabView.findViewById(R.id.countTv);
		iconIv.setImageResource(iconRes);
		iconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		titleTv.setText(text);

		if (showDot) {
			dotTv.setVisibility(View.VISIBLE);

		} else {
			dotTv.setVisibility(View.GONE);
		}
		return tabView;
	}

	public void showBadge(int index, String text) {

		// Tabs 2 and 3 show their prompt mark and ignore the text; every other tab puts the text
		// in its count view. An index outside the array, or a null tabViews, changes nothing.
		if (tabViews != null) {
			for (int i = 0; i < tabViews.length; i++) {
				if (index == i && i != 2 && i != 3) {
					View tabView = tabViews[i];
					TextView dotTv = (TextView) tabView
							.findViewById(R.id.countTv);
					dotTv.setText(text);
					dotTv.setVisibility(View.VISIBLE);
				}

				else if (index == i && i == 2) {
					View tabView = tabViews[i];
					tabView.findViewById(R.id.prompt).setVisibility(
							View.VISIBLE);
				}
				else if (index == i && i == 3) {
					View tabView = tabViews[i];
					tabView.findViewById(R.id.prompt).setVisibility(
							View.VISIBLE);
				}
			}
		}
	}

	public void switchTab(FragmentTransaction transaction, int index) {

		// Each case shows the existing fragment, or else creates it with a retained instance, adds
		// it to main_container and keeps the reference, so each tab's fragment is built once. Only
		// tab 2 hides the header action button. The caller must already have hidden the other
		// fragments in the same transaction.
		switch (index) {
		case 0:
			setActionVisibility(View.VISIBLE);
			if (conversationFragment != null) {
				transaction.show(conversationFragment);
			} else {
				conversationFragment = new MyEaseConversationListFragment();
				setupConversationFragment(conversationFragment);

				conversationFragment.setRetainInstance(true);
				transaction.add(R.id.main_container, conversationFragment);
			}
			break;
		case 1:
			setActionVisibility(View.VISIBLE);
			if (customerFragment != null) {
				transaction.show(customerFragment);
			} else {
				customerFragment = new CustomerFragment();
				customerFragment.setRetainInstance(true);
				transaction.add(R.id.main_container, customerFragment);
			}
			break;
		case 2:
			setActionVisibility(View.GONE);
			if (discoverFragment != null) {
				transaction.show(discoverFragment);
			} else {
				discoverFragment = new DiscoverFragment();
				discoverFragment.setRetainInstance(true);
				transaction.add(R.id.main_container, discoverFragment);
			}
			break;
		case 3:

			setActionVisibility(View.VISIBLE);
			if (meCenterFragment != null) {
				transaction.show(meCenterFragment);
				// Only a re-show of tab 3 notifies RefreshNotifier with event 1003; its first
				// creation does not.
				RefreshNotifier.getInstance().notifyEvent(1003);
			} else {
				meCenterFragment = new MeCenterFragment();
				meCenterFragment.setRetainInstance(true);
				// 将数据传递到Fragment里面
				Bundle bundle = new Bundle();
				bundle.putBoolean("new_order", newOrder);
				meCenterFragment.setArguments(bundle);
				transaction.add(R.id.main_container, meCenterFragment);
			}
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved, where a plain commit would throw.
		transaction.commitAllowingStateLoss();
	}

	public void setupConversationFragment(MyEaseConversationListFragment fragment) {
		fragment.setConversationListener(new ConversationClickListener(this));
	}

	public boolean hasBadge(int index) {

		boolean hasBadge = false;

		if (tabViews != null) {
			for (int i = 0; i < tabViews.length; i++) {
				// Tabs 2 and 3 are judged by their prompt mark, as showBadge sets it; the others by
				// the count view.
				if (index == i && i != 2 && i != 3) {
					View tabView = tabViews[i];
					TextView dotTv = (TextView) tabView
							.findViewById(R.id.countTv);

					if (dotTv.getVisibility() == View.VISIBLE) {
						hasBadge = true;
						break;
					}
				}

				else if (index == i && (i == 2 || i == 3)) {
					View tabView = tabViews[i];
					View prompt = tabView.findViewById(R.id.prompt);
					if (prompt.getVisibility() == View.VISIBLE) {
						hasBadge = true;
						break;
					}
				}
			}
		}

		return hasBadge;
	}

	public void hideBadge(int index) {
		// Hides both the count view and the prompt mark, so it clears either kind of badge that
		// showBadge sets.
		if (tabViews != null) {
			for (int i = 0; i < tabViews.length; i++) {
				if (index == i) {
					View tabView = tabViews[i];
					View countTv = tabView.findViewById(R.id.countTv);
					View prompt = tabView.findViewById(R.id.prompt);
					countTv.setVisibility(View.GONE);
					prompt.setVisibility(View.GONE);
				}
			}
		}
	}

	public void selectTab(int index) {
		this.currentIndex = index;
		// The title comes from the same string array as the tab labels, indexed by the tab.
		// Resetting backPressCount means that a tab switch between two Back presses requires a
		// fresh pair of presses to exit.
		CharSequence[] titles = getResources().getTextArray(
				R.array.main_tabs_titles);
		this.setTitleText(titles[currentIndex].toString());
		updateTabState();
		fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		switchTab(fragmentTransaction, currentIndex);
		backPressCount = 0;
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (customerFragment != null) {
			transaction.hide(customerFragment);
		}
		if (discoverFragment != null) {
			transaction.hide(discoverFragment);
		}
		if (meCenterFragment != null) {
			transaction.hide(meCenterFragment);
		}
		if (conversationFragment != null) {
			transaction.hide(conversationFragment);
		}
	}

	public void registerConnectionListener() {
		// 仅仅是监听
		EMChatManager.getInstance().addConnectionListener(
				connectionListener);

	}

	public void updateTabState() {
		// The icon and title at currentIndex are enabled and all others disabled, which is how the
		// selected tab is marked.
		if (tabViews != null) {
			for (int i = 0; i < tabViews.length; i++) {

				ImageView imageView = (ImageView) tabViews[i]
						.findViewById(R.id.iv_tab_icon);
				TextView textView = (TextView) tabViews[i]
						.findViewById(R.id.tv_tab_title);
				if (currentIndex == i) {
					imageView.setEnabled(true);
					textView.setEnabled(true);
				} else {
					imageView.setEnabled(false);
					textView.setEnabled(false);
				}
			}
		}

	}

	// 聊天消息未读数
	public void refreshBadge() {
		// Counts above 99 show "...": 150 gives "...", 7 gives "7"; zero or a negative result
		// hides the badge.
		int unreadCount = getUnreadCount();
		if (unreadCount > 0) {
			String countText = (unreadCount > 99 ? "..." : ""+ unreadCount);
			showBadge(0, countText);
		} else {
			hideBadge(0);
		}
	}

	public int getUnreadCount() {
		EMChatManager chatmanager = EMChatManager.getInstance();
		// The result is the total unread count minus unread messages in chat rooms and in
		// conversations whose user name is a key in contactFlags. For example, 12 total with 3 in
		// a room and 2 from a flagged contact gives 7. A room conversation is subtracted only
		// once, as a room.
		int count = chatmanager.getUnreadMsgsCount();
		// 排除聊天室的消息
		int roomCount = 0;
		// 排除指定用户的未读消息
		int excludedCount = 0;

		for (EMConversation conversation : chatmanager.getAllConversations().values()) {

			if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
				roomCount += conversation.getUnreadMsgCount();
			} else if (MyEaseConversationListFragment.contactFlags.containsKey(conversation.getUserName())) {
				excludedCount += conversation.getUnreadMsgCount();
			}
		}

		return count - roomCount - excludedCount;

	}

	@Override
	public void onBackPressed() {
		// The first press only warns and counts; the second logs out through SessionManager before
		// the normal back handling closes the screen.
		if (backPressCount > 0) {
			SessionManager.logoutAndRedirect(false, 0, false);
			super.onBackPressed();
		} else {
			Toast.makeText(this, getString(R.string.press_to_exit),
					Toast.LENGTH_SHORT).show();
			backPressCount++;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showHeaderBar(this);
		showActionButton(R.mipmap.title_action_qrcode,
				new TwoDimensionCodeClickListener(this));
		tabTitles = getResources().getStringArray(R.array.main_tabs_titles);
		tabIcons = new int[] { R.drawable.tab_chat_selector,
				R.drawable.tab_customer_selector,
				R.drawable.tab_guide_selector,
				R.drawable.tab_index_selector };

		fragmentManager = getSupportFragmentManager();
		tabContainer = (LinearLayout) findViewById(R.id.linear_tab_bar);

		// For example, a 1080-pixel-wide screen with four titles gives tabs 270 pixels wide.
		tabWidth = (int) (DisplayUtils.getScreenWidth(this) / tabTitles.length);
		initTabs();

		newOrder = this.getIntent().getBooleanExtra("new_order", false);
		// -1 means the extra is absent, which leaves the default tab 0.
		int launchIndex = this.getIntent().getIntExtra("current_index", -1);
		if (-1 != launchIndex) {
			currentIndex = launchIndex;
		}

		selectTab(currentIndex);
		RefreshNotifier.getInstance().addObserver(this);
		registerConnectionListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterMessageListener();
		// a closed main screen no longer signs out on a chat conflict (a later one does)
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		this.unbindService(this.serviceConnection);
		RefreshNotifier.getInstance().deleteObserver(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {

		case EventNewMessage: //
		{
			EMMessage message = (EMMessage) event.getData();
			// The sender's entry in the shared chatUsers list gets last_time set to the current
			// time in seconds; only the first match is updated.
			for (int i = 0; i < MyEaseConversationListFragment.chatUsers.size(); i++) {
				if (message.getUserName().equals(
						MyEaseConversationListFragment.chatUsers.get(i).chatname)) {
					MyEaseConversationListFragment.chatUsers.get(i).last_time = System
							.currentTimeMillis() / 1000;
					break;
				}
			}

			// 判断是否是第一次消息
			String chat_tmp = "";
			try {
				chat_tmp = message.getStringAttribute("chat_tmp");
				String type = "";
				// Looks up the stored row for this guide and sender. The stored type is used only
				// when a row exists and its ext is non-null; otherwise type stays empty, so any
				// non-empty chat_tmp counts as different.
				Query<TempConversations> query = tempConversationsDao
						.queryBuilder()
						.where(TempConversationsDao.Properties.userIdentity
								.eq(LoginUser.getInstance().guideInfo.guide_identity),
								TempConversationsDao.Properties.chatname.eq(message.getFrom()))
						.build();
				if (query != null && query.list() != null
						&& query.list().size() != 0) {
					// 取出type
					TempConversations tempConversations = query.list().get(0);
					if (tempConversations.getExt() != null) {

						type = tempConversations.getType();
					} else {
						// 设置为不存在，会插入一条数据库
						type = "";
					}

				} else {
					type = "";

				}
				// chat_tmp "2" always writes a row (insertOrReplace). Any other value writes only
				// when it differs from the stored type: a stored "1" with an incoming "3" replaces
				// the row, while an incoming "1" leaves it.
				if (chat_tmp.equals("2")) {

					TempConversations tempConversations = new TempConversations();
					tempConversations.setChatname(message.getFrom());
					tempConversations
							.setUser_identity(LoginUser.getInstance().guideInfo.guide_identity);
					tempConversations.setType(""
							+ message.getStringAttribute("chat_tmp"));
					// ext joins name, chat_tmp, avatar, user_identity and the current time in
					// seconds with single spaces.
					tempConversations.setExt((message
							.getStringAttribute("name")
							+ " "
							+ message.getStringAttribute("chat_tmp")
							+ " "
							+ message.getStringAttribute("avatar")
							+ " "
							+ message.getStringAttribute("user_identity") + " " + System
								.currentTimeMillis() / 1000));
					tempConversationsDao.insertOrReplace(tempConversations);
				} else if (!chat_tmp.equals(type)) {
					// 删除对话
					tempConversationsDao
							.queryBuilder()
							.where(TempConversationsDao.Properties.chatname
									.eq(message.getFrom())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
					// 先删除后新增
					TempConversations tempConversations = new TempConversations();
					tempConversations.setChatname(message.getFrom());
					tempConversations
							.setUser_identity(LoginUser.getInstance().guideInfo.guide_identity);
					tempConversations.setType(""
							+ message.getStringAttribute("chat_tmp"));
					tempConversations.setExt((message
							.getStringAttribute("name")
							+ " "
							+ message.getStringAttribute("chat_tmp")
							+ " "
							+ message.getStringAttribute("avatar")
							+ " "
							+ message.getStringAttribute("user_identity") + " " + System
								.currentTimeMillis() / 1000));
					tempConversationsDao.insertOrReplace(tempConversations);
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			refreshOnUiThread();
		}
			break;

		case EventOfflineMessage:
			refreshOnUiThread();
			break;

		case EventConversationListChanged:
			refreshOnUiThread();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// launchIntent is re-read from getIntent on every resume, and the chat badge is recomputed
		// each time the screen comes back.
		launchIntent = getIntent();
		super.onResume();
		// 聊天数未读数
		this.refreshBadge();
		// The service is bound and the message listener registered on every resume; onDestroy
		// releases both.
		bindService(new Intent(this, CheckCacheStateService.class),
				serviceConnection, Service.BIND_AUTO_CREATE);
		this.registerMessageListener();
	}

	private ServiceConnection serviceConnection = new MainServiceConnection(this);

	@Override
	public void update(Observable observable, Object data) {

		// Each pending code is checked separately, so one update can cause several effects. For
		// 10016, pushMdfType "10", "11" or "2" selects the dialog's callback and icon, and any
		// other type shows nothing.
		if (RefreshNotifier.isPending(10016)) {
			if (JpushReceiver.pushMdfType.equals("10")) {
				ConfirmDialogUtils.showDialog(this, JpushReceiver.pushDesc,
						"我知道了", new DataClearCallback(this),
						R.mipmap.icon_notice_push_10);
			} else if (JpushReceiver.pushMdfType.equals("11")) {
				ConfirmDialogUtils.showDialog(this, JpushReceiver.pushDesc,
						"我知道了", new ExitCallback(this),
						R.mipmap.icon_notice_push_11);
			} else if (JpushReceiver.pushMdfType.equals("2")) {
				ConfirmDialogUtils.showDialog(this, JpushReceiver.pushDesc,
						"我知道了", new SyncStopCallback(this),
						R.mipmap.icon_notice_push_2);
			}
		}
		// 10011 marks tab 2, 10012 marks tab 3 and 10013 clears tab 3; if 10012 and 10013 are both
		// pending, the clear runs last and wins.
		if (RefreshNotifier.isPending(10011)) {
			showBadge(2, "1");
		}

		if (RefreshNotifier.isPending(10012)) {
			showBadge(3, "1");
		}

		if (RefreshNotifier.isPending(10013)) {
			hideBadge(3);
		}
	}
}
