/*
 * Application entry that keeps a static reference to itself and, in onCreate, sets up session
 * libraries, the login user, ShareSDK, EaseUI with app-specific settings and notification
 * providers, a chat event listener and JPush, with debug flags taken from AppConfig. Chat
 * notification choices are kept as three booleans in preferences.
 */
package cn.jalvador.penkr.common;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.jalvador.library.config.AppConfig;
import cn.jalvador.library.session.SessionManager;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.utils.LoginUser;

import com.easemob.EMEventListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.model.EaseNotifier;

import java.util.ArrayList;

public class BaseApplication extends Application {

	/**
	 * Assigned at the start of onCreate; getInstance returns null before that.
	 */
	private static BaseApplication instance = null;

	public static String userIdentity = "";
	public static String userName = "";

	/**
	 * Set by registerChatEventListener; null until onCreate reaches that call.
	 */
	protected EMEventListener eventListener = null;

	/**
	 * Null until the last step of onCreate creates an empty list.
	 */
	public ArrayList<Integer> notificationIds = null;
	
	public static BaseApplication getInstance() {
		return instance;
	}

	public static void logoutChat(){
		EMChatManager.getInstance().logout();
	}

	/**
	 * onCreate calls this right after EaseUI.getInstance().init, so the providers are attached to
	 * an already initialised EaseUI.
	 */
	private void initEaseUI() {
		EaseUI.getInstance().setSettingsProvider(new ChatSettingsProvider(this));
		EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new ChatNotificationInfoProvider(this));
	}

	/**
	 * Writes the three choices under the keys "isMsgNotifyAllowed", "isMsgSoundAllowed" and
	 * "isMsgVibrateAllowed".
	 */
	public void saveNotifySettings(boolean notification, boolean sound, boolean vibrate) {
		PrefUtils.putBoolean(getApplicationContext(), "isMsgNotifyAllowed", notification);
		PrefUtils.putBoolean(getApplicationContext(), "isMsgSoundAllowed", sound);
		PrefUtils.putBoolean(getApplicationContext(), "isMsgVibrateAllowed", vibrate);
	}

	public EaseNotifier getNotifier(){
		return EaseUI.getInstance().getNotifier();
	}

	/**
	 * Keeps the listener in eventListener as well as registering it with the chat manager.
	 */
	protected void registerChatEventListener() {
		eventListener = new ChatEventListener(this);
		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		SessionManager.initLibraries(getApplicationContext());

		LoginUser.getInstance();

		ShareSDK.initSDK(getApplicationContext());

		EaseUI.getInstance().init(getApplicationContext());

		initEaseUI();

		registerChatEventListener();

		EMChat.getInstance().setDebugMode(AppConfig.debugMode);

		JPushInterface.setDebugMode(AppConfig.debugMode);
		JPushInterface.init(this);

		notificationIds = new ArrayList<Integer>();
	}

}
