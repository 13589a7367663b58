// Stand-in for the chat UI kit (com.easemob.easeui): posts the notification for new chat messages,
// asking the info provider what to show and open and the settings provider whether to notify,
// sound and vibrate.
package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

public class EaseNotifier {

	/** What a message notification shows and opens; a null answer takes the default. */
	public interface EaseNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}

	static final int NOTIFY_ID = 341;

	private final Context appContext;
	private final NotificationManager notificationManager;
	private EaseNotificationInfoProvider infoProvider;
	private final Set<String> fromUsers = new HashSet<String>();
	private int messageNum;

	public EaseNotifier(Context appContext) {
		this.appContext = appContext;
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		this.infoProvider = provider;
	}

	/** Drops the notification and its counts, e.g. when the chats are looked at. */
	public synchronized void reset() {
		fromUsers.clear();
		messageNum = 0;
		notificationManager.cancel(NOTIFY_ID);
	}

	/** Notifies of one new message, unless the settings forbid it. */
	public synchronized void onNewMsg(EMMessage message) {
		EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
		if (settings != null && !settings.isMsgNotifyAllowed(message)) {
			return;
		}
		fromUsers.add(message.getFrom());
		messageNum++;

		String ticker = infoProvider != null ? infoProvider.getDisplayedText(message) : null;
		if (ticker == null) {
			ticker = EaseCommonUtils.getMessageDigest(message, appContext);
		}
		String title = infoProvider != null ? infoProvider.getTitle(message) : null;
		if (title == null) {
			title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
		}
		String text = infoProvider != null ? infoProvider.getLatestText(message, fromUsers.size(), messageNum) : null;
		if (text == null) {
			text = ticker;
		}
		int icon = infoProvider != null ? infoProvider.getSmallIcon(message) : 0;
		if (icon == 0) {
			icon = android.R.drawable.stat_notify_chat;
		}
		Intent intent = infoProvider != null ? infoProvider.getLaunchIntent(message) : null;
		if (intent == null) {
			intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		}
		boolean sound = settings == null || settings.isMsgSoundAllowed(message);
		boolean vibrate = settings == null || settings.isMsgVibrateAllowed(message);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// One channel per sound/vibrate choice, since a channel fixes both once made.
			String channelId = "chat_" + (sound ? "s" : "") + (vibrate ? "v" : "");
			NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
			if (!sound) {
				channel.setSound(null, null);
			}
			channel.enableVibration(vibrate);
			notificationManager.createNotificationChannel(channel);
			builder = new Notification.Builder(appContext, channelId);
		} else {
			builder = new Notification.Builder(appContext);
			builder.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
		}
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
		builder.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(ticker)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent, flags));
		}
		notificationManager.notify(NOTIFY_ID, builder.build());
	}
}
