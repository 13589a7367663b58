/*
 * Handles the server reply to a customer info request. On code 0 it parses the user, the order
 * statistics and the tags from the "data" object, refills the activity's tag list, caches the raw
 * user JSON in preferences under the user's identity, and hands user and statistics to the
 * activity for display. Any other code changes nothing, and parse errors are only printed. The
 * progress dialog is closed on success and on failure.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.library.view.tag.TagBinder;
import cn.jalvador.penkr.model.CustomOrderInfo;
import cn.jalvador.penkr.model.Tags;
import cn.jalvador.penkr.model.User;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
class CustomerInfoLoadCallback extends AsyncHandler {

    final CustomerInfoActivity activity;

    CustomerInfoLoadCallback(CustomerInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));

        try {
            JSONObject json = new JSONObject(new String(responseBody));
            // A missing or non-numeric code gives -1 and is treated like any other nonzero code.
            int code = json.optInt("code", -1);
            json.optString("desc");
            if (code == 0) {
                // optJSONObject returns null when "data" is missing or not an object, so this
                // throws and the catch below skips the rest of the update.
                activity.user = JsonParser.fromJson(json.optJSONObject("data").optString("user"), User.class);
                CustomOrderInfo customOrderInfo = JsonParser.fromJson(json.optJSONObject("data").optString("orderStatistics"), CustomOrderInfo.class);

                // Tags is read from the whole data object, the same one that holds user and
                // orderStatistics.
                Tags tagsData = JsonParser.fromJson(json.optString("data"), Tags.class);
                // The existing list is cleared and refilled rather than replaced, so code already
                // holding activity.tags sees the new tags.
                activity.tags.clear();
                activity.tags.addAll(tagsData.tags);
                new TagBinder(activity, null).bind(tagsData.tags);
                PrefUtils.putString(activity, activity.user.user_identity, json.optJSONObject("data").optString("user"));
                activity.bindUser(activity.user, customOrderInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try so the dialog closes even when parsing failed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
