/*
 * Merges the discovery page response into ActivityFragment's promotion list. It uses
 * fragment.page, which the caller sets before the request, to decide between replacing and
 * appending. Success and failure both clear fragment.loading and stop the refresh spinner.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.DiscoveryPageData;

import org.apache.http.Header;
import org.json.JSONObject;

class DiscoveryResponseHandler extends AsyncHandler {
    final ActivityFragment fragment;

    DiscoveryResponseHandler(ActivityFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug("发现=" + new String(responseBody));
        try {
            JSONObject object = new JSONObject(new String(responseBody));
            int code = object.optInt("code", -1);
            String desc = object.optString("desc");
            if (code == 0) {
                // On code 0 the first page replaces the promotion list and a later page is appended.
                DiscoveryPageData data = JsonParser.fromJson(object.optString("data"), DiscoveryPageData.class);
                if (fragment.page == 1) {
                    // Page 1 takes the parsed list object itself, so a refresh drops any earlier
                    // pages.
                    fragment.promotions = data.promotions;
                } else {
                    fragment.promotions.addAll(data.promotions);
                }
                fragment.promotionAdapter.setPromotions(fragment.promotions);
                fragment.promotionAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // Catching Exception means a bad body, or a null data or promotions, still falls
            // through to the loading reset below.
            e.printStackTrace();
        }
        // This runs after the try block, so loading ends false whatever the body held.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(fragment.loading);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed next page is asked for again at the next stop at the end.
        if (fragment.page > 1) {
            fragment.page--;
        }
        // Failure also clears loading so that a later refresh or page request can start.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(fragment.loading);
    }
}
