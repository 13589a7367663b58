/*
 * Runs the app version check: checkUpdate stores the callback statically, posts the version code
 * and a flag, and lets VersionCheckHandler either report a result or call showUpdateDialog. The
 * dialog's buttons read that same static callback, so checkUpdate must run before any button
 * fires, and a second check replaces the first callback.
 */
package cn.jalvador.penkr.utils;

import android.app.AlertDialog;
import android.content.Context;

import cn.jalvador.library.config.AppConfig;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.AppInfoUtils;
import cn.jalvador.penkr.R;

public class UpdateChecker {

    public static UpdateCallback callback;
    private static boolean forceUpdate = false;
    private static int  forceUpdateFlag = 0;
    private static int versionCode;

    public static void checkUpdate(Context context,UpdateCallback cb) {
        callback = cb;
        versionCode = AppInfoUtils.getVersionCode(context);
        // With AppConfig.debugMode true the flag sent is "1", otherwise "0".
        forceUpdate = AppConfig.debugMode;
        if(!forceUpdate)
            forceUpdateFlag = 0;
        else forceUpdateFlag = 1;
        HttpHelper.postRequest(ApiUrls.versionCheckUrl,
                RequestParamsBuilder.createAppVersionParams(
                        ApiUrls.versionCheckUrl, "android", String.valueOf(versionCode), String.valueOf(forceUpdateFlag)),
                new VersionCheckHandler(context, context));

    }

    public static void showUpdateDialog(Context context,String version, String versionName, String updateUrl,String description,String is_update){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.new_version_code) + versionName);
        builder.setMessage(description);
        // Not cancelable, so back or an outside tap cannot close it and the user must press a
        // button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update_to_new_version, new OpenUpdateUrlListener(updateUrl, context));
        // Only "0" gets the later path that reports true; any other value, a missing field
        // included, makes the same-labelled button log out instead.
        if (is_update.equals("0")) {
            builder.setNegativeButton(R.string.update_later, new UpdateLaterListener());
        } else {
            builder.setNegativeButton(R.string.update_later, new UpdateCancelListener());
        }
        builder.create().show();


    }
}
