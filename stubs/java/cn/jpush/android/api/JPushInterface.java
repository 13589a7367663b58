/*
 * Stand-in for the push client's interface (cn.jpush.android.api.JPushInterface): no server is
 * reached. It keeps the client's state (initialised, debug mode, a fixed made-up registration id,
 * the notifications it shows and the ones cleared) and, for tests, delivers a push the way the
 * client does: as broadcasts to the app's own receivers (receiveNotification, openNotification,
 * receiveMessage).
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    /** The registration id this client always has once initialised. */
    public static final String REGISTRATION_ID = "0a1b2c3d4e5f60718293";

    private static final String CHANNEL_ID = "push";

    private static boolean inited = false;
    private static boolean debugMode = false;
    private static int initCount = 0;
    private static int nextNotificationId = 1000;
    /** Shown notifications (id to alert and extras) that were not cleared yet. */
    private static final Map<Integer, String[]> shown = new LinkedHashMap<Integer, String[]>();
    private static final List<Integer> cleared = new ArrayList<Integer>();

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Safe to call more than once; the client stays initialised. */
    public static synchronized void init(Context context) {
        // Unlike the real client, which registers with the push server in the background and then
        // broadcasts ACTION_REGISTRATION_ID, this stub only sets a flag and never sends that
        // broadcast.
        inited = true;
        initCount++;
    }

    public static synchronized void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
        shown.remove(notificationId);
        cleared.add(notificationId);
    }

    // ---- state, for tests ----

    public static synchronized boolean isInited() {
        return inited;
    }

    public static synchronized int getInitCount() {
        return initCount;
    }

    public static synchronized boolean isDebugMode() {
        return debugMode;
    }

    /** The made-up registration id once initialised, "" before. */
    public static synchronized String getRegistrationID(Context context) {
        // The real client can return an empty id for a while after init, until the server has
        // registered it; here the id is there at once.
        return inited ? REGISTRATION_ID : "";
    }

    /** Ids of the notifications shown and not yet cleared, oldest first. */
    public static synchronized List<Integer> getShownNotificationIds() {
        return new ArrayList<Integer>(shown.keySet());
    }

    /** Ids passed to clearNotificationById, in call order. */
    public static synchronized List<Integer> getClearedNotificationIds() {
        return new ArrayList<Integer>(cleared);
    }

    // ---- a push arriving, for tests ----

    /**
     * A notification push arrives: it is shown in the status bar, then the app's receivers get
     * ACTION_NOTIFICATION_RECEIVED with the alert, the extras (a JSON text) and the notification
     * id. Returns the id, or -1 when the client is not initialised (nothing is delivered).
     */
    public static int receiveNotification(Context context, String alert, String extras) {
        int id;
        synchronized (JPushInterface.class) {
            if (!inited) {
                return -1;
            }
            id = nextNotificationId++;
            shown.put(id, new String[] { alert, extras });
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentText(alert)
                    .setAutoCancel(true);
            manager.notify(id, builder.build());
        }
        context.sendBroadcast(pushIntent(context, ACTION_NOTIFICATION_RECEIVED, id, alert, extras));
        return id;
    }

    /**
     * The user taps a shown notification: it goes away and the app's receivers get
     * ACTION_NOTIFICATION_OPENED with the same alert, extras and id. Returns false for an id that
     * is not shown.
     */
    public static boolean openNotification(Context context, int notificationId) {
        String[] push;
        synchronized (JPushInterface.class) {
            push = shown.remove(notificationId);
        }
        if (push == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
        context.sendBroadcast(pushIntent(context, ACTION_NOTIFICATION_OPENED, notificationId,
                push[0], push[1]));
        return true;
    }

    /**
     * A message push (nothing shown) arrives: the app's receivers get ACTION_MESSAGE_RECEIVED with
     * the message and the extras. Returns false when the client is not initialised.
     */
    public static boolean receiveMessage(Context context, String message, String extras) {
        synchronized (JPushInterface.class) {
            if (!inited) {
                return false;
            }
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
        return true;
    }

    private static Intent pushIntent(Context context, String action, int id, String alert,
            String extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, id);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extras);
        return intent;
    }

    /** Resets the client to its first state (tests run many apps in one process). */
    public static synchronized void reset() {
        inited = false;
        debugMode = false;
        initCount = 0;
        shown.clear();
        cleared.clear();
    }
}
