/*
 * Loads promotions for the send list, keeps only those that have not ended, and hands them to the
 * adapter. Both success and failure stop the refresh spinner.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.DiscoveryPageData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class SendActivityResponseHandler extends AsyncHandler {
    final SendActivityFragment fragment;

    SendActivityResponseHandler(SendActivityFragment sendActivityFragment, Context context) {
        super(context);
        fragment = sendActivityFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug("发现=" + new String(responseBody));
        try {
            JSONObject response = new JSONObject(new String(responseBody));
            // Any code other than 0 leaves the list that is already shown.
            if (response.optInt("code", -1) == 0) {
                DiscoveryPageData data = JsonParser.fromJson(response.optString("data"), DiscoveryPageData.class);
                List running = new ArrayList();
                // only promotions that have not ended yet are shown
                for (int i = 0; i < data.promotions.size(); i++) {
                    // Example: end_time "100" means 100,000 ms, and the promotion is kept while
                    // the clock is at or before that, so one ending this very millisecond still
                    // shows.
                    if (Long.valueOf(System.currentTimeMillis()) <= Long.valueOf(data.promotions.get(i).end_time) * 1000) {
                        running.add(data.promotions.get(i));
                    }
                }
                // The filtered list replaces the adapter's list; nothing is appended.
                fragment.adapter.setPromotions(running);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception, a bad time string included, is logged and the old list stays.
            e.printStackTrace();
        }
        // Loading is cleared after both the success path and the exception path.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(fragment.loading);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(fragment.loading);
    }
}
