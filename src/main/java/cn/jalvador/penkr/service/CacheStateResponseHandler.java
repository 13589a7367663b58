package cn.jalvador.penkr.service;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.RefreshNotifier;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reads the server's cache flags and raises the refresh event of each customer list marked "1":
 * new customers 10004, followed customers 10002, all contacts 10005 (as CheckCacheResponseHandler
 * does for a tap on the customer tab).
 */
class CacheStateResponseHandler extends AsyncHandler {

    CacheStateResponseHandler(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug("check cache state success...." + new String(responseBody));
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            if (jsonObject.optInt("code", -1) == 0) {
                JSONObject cacheStatuses = jsonObject.optJSONObject("data").optJSONObject("cacheStatuses");
                if (cacheStatuses.optString("guide_new_users_status").equals("1")) {
                    RefreshNotifier.getInstance().notifyEvent(10004);
                }
                if (cacheStatuses.optString("guide_favorite_users_status").equals("1")) {
                    RefreshNotifier.getInstance().notifyEvent(10002);
                }
                if (cacheStatuses.optString("guide_users_status").equals("1")) {
                    RefreshNotifier.getInstance().notifyEvent(10005);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed check is only logged; the next tick tries again.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.instance.debug("check cache state failure....");
    }
}
