package cn.jalvador.penkr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.SplashActivity;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.RefreshNotifier;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

/**
 * 推送接收: the push client delivers its broadcasts here. A push carries its extras as JSON,
 * {"mdf_type": type, "desc": text}; the type goes to pushMdfType, the text (or else the alert or
 * message) to pushDesc, and the screens are told through RefreshNotifier:
 * <ul>
 * <li>"10", "11", "2": forced sign-out notice, 10016 (BaseActivity and MainActivity show it);</li>
 * <li>"1" new order: 10012 (personal tab badge) and 100014 (order red dot); the notification id
 * is kept in BaseApplication.notificationIds, cleared when the orders are opened;</li>
 * <li>"3" discover update: 10011 (discover tab badge);</li>
 * <li>"4" customers changed: 10010 (all customer tabs reload);</li>
 * <li>"5" profile changed: 10009 (personal centre reloads).</li>
 * </ul>
 * Opening a notification brings up MainActivity on the tab of its type (new order: personal tab
 * with the order red dot), or the start screen when nobody is signed in.
 */
public class JpushReceiver extends BroadcastReceiver {
    public static final String TYPE_NEW_ORDER = "1";
    public static final String TYPE_DISCOVER = "3";
    public static final String TYPE_CUSTOMER = "4";
    public static final String TYPE_PROFILE = "5";

    /** 推送类型, never null */
    public static String pushMdfType = "";
    /** 推送描述, never null */
    public static String pushDesc = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String action = intent.getAction();
        Logger.instance.debug("push received: " + action);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            Logger.instance.debug("push registration id: "
                    + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            onPush(bundle.getString(JPushInterface.EXTRA_EXTRA),
                    bundle.getString(JPushInterface.EXTRA_MESSAGE), -1);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onPush(bundle.getString(JPushInterface.EXTRA_EXTRA),
                    bundle.getString(JPushInterface.EXTRA_ALERT),
                    bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, -1));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            openNotification(context, readType(bundle.getString(JPushInterface.EXTRA_EXTRA)));
        }
    }

    /**
     * The mdf_type of the extras, "" when there is none.
     */
    private String readType(String extras) {
        if (TextUtils.isEmpty(extras)) {
            return "";
        }
        try {
            return new JSONObject(extras).optString("mdf_type");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void onPush(String extras, String text, int notificationId) {
        String desc = "";
        try {
            if (!TextUtils.isEmpty(extras)) {
                desc = new JSONObject(extras).optString("desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pushMdfType = readType(extras);
        pushDesc = TextUtils.isEmpty(desc) ? (text == null ? "" : text) : desc;

        if (pushMdfType.equals("10") || pushMdfType.equals("11") || pushMdfType.equals("2")) {
            RefreshNotifier.getInstance().notifyEvent(10016);
        } else if (pushMdfType.equals(TYPE_NEW_ORDER)) {
            if (notificationId != -1 && BaseApplication.getInstance().notificationIds != null) {
                BaseApplication.getInstance().notificationIds.add(notificationId);
            }
            RefreshNotifier.getInstance().notifyEvent(10012);
            RefreshNotifier.getInstance().notifyEvent(100014);
        } else if (pushMdfType.equals(TYPE_DISCOVER)) {
            RefreshNotifier.getInstance().notifyEvent(10011);
        } else if (pushMdfType.equals(TYPE_CUSTOMER)) {
            RefreshNotifier.getInstance().notifyEvent(10010);
        } else if (pushMdfType.equals(TYPE_PROFILE)) {
            RefreshNotifier.getInstance().notifyEvent(10009);
        }
    }

    private void openNotification(Context context, String type) {
        Intent intent;
        if (LoginUser.getInstance().guideInfo == null) {
            intent = new Intent(context, SplashActivity.class);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (type.equals(TYPE_NEW_ORDER)) {
                intent.putExtra("current_index", 3);
                intent.putExtra("new_order", true);
            } else if (type.equals(TYPE_PROFILE)) {
                intent.putExtra("current_index", 3);
            } else if (type.equals(TYPE_DISCOVER)) {
                intent.putExtra("current_index", 2);
            } else if (type.equals(TYPE_CUSTOMER)) {
                intent.putExtra("current_index", 1);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
