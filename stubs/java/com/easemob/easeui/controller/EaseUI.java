// Stand-in for the chat UI kit (com.easemob.easeui): the kit's entry point. It holds the notifier,
// the settings provider and the chat screens that are in front.
package com.easemob.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {

	/** What the notifier asks before it notifies, sounds or vibrates. */
	public interface EaseSettingsProvider {
		boolean isMsgNotifyAllowed(EMMessage message);

		boolean isMsgSoundAllowed(EMMessage message);

		boolean isMsgVibrateAllowed(EMMessage message);

		boolean isSpeakerOpened();
	}

	private static EaseUI instance;

	private EaseNotifier notifier;
	private Context appContext;
	private EaseSettingsProvider settingsProvider;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	/**
	 * Makes the notifier; a second call from the same application keeps the first one (a test run
	 * starts a new application for each test, and each gets its own).
	 */
	public synchronized boolean init(Context context) {
		if (notifier == null || appContext != context.getApplicationContext()) {
			appContext = context.getApplicationContext();
			notifier = new EaseNotifier(appContext);
		}
		// Always true in this stub; the kit's init returns false when called outside the app's
		// main process.
		return true;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
		this.settingsProvider = settingsProvider;
	}

	public EaseSettingsProvider getSettingsProvider() {
		return settingsProvider;
	}

	/** A chat screen came to the front. */
	public synchronized void pushActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(0, activity);
		}
	}

	public synchronized void popActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Whether a chat screen is in front. */
	public synchronized boolean hasForegroundActivies() {
		return !activities.isEmpty();
	}
}
