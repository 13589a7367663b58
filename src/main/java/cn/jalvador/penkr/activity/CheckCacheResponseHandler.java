/*
 * Reads the cache-check reply for the main screen. For each of three guide statuses whose value is
 * "1", it fires the matching RefreshNotifier event. Failures are only logged, and any parse error
 * is printed and swallowed.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.RefreshNotifier;

import org.apache.http.Header;
import org.json.JSONObject;

public class CheckCacheResponseHandler extends AsyncHandler {
    final MainActivity activity;

    public CheckCacheResponseHandler(MainActivity mainActivity, Context context) {
        super(context);
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug("check cache success...." + new String(responseBody));
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // Only code 0 is acted on; a missing code defaults to -1.
            int code = jsonObject.optInt("code", -1);
            jsonObject.optString("desc");
            if (code == 0) {
                // If data or cacheStatuses is absent, optJSONObject returns null and the next call
                // throws; the catch below swallows that, so no events fire.
                JSONObject cacheStatuses = jsonObject.optJSONObject("data").optJSONObject("cacheStatuses");
                String usersStatus = cacheStatuses.optString("guide_users_status");
                String favoriteUsersStatus = cacheStatuses.optString("guide_favorite_users_status");
                // Each status is checked on its own, so one reply can fire zero to three events; a
                // missing key gives "" and fires nothing.
                if (cacheStatuses.optString("guide_new_users_status").equals("1")) {
                    RefreshNotifier.getInstance().notifyEvent(10004);
                }
                if (favoriteUsersStatus.equals("1")) {
                    RefreshNotifier.getInstance().notifyEvent(10002);
                }
                if (usersStatus.equals("1")) {
                    RefreshNotifier.getInstance().notifyEvent(10005);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.instance.debug("check cache failure....");
    }
}
