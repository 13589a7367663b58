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

/**
 * Loads discovery promotions and keeps only those still running.
 */
class SendActivityResponseHandler extends AsyncHandler {
    final SendActivityFragment fragment;

    SendActivityResponseHandler(SendActivityFragment sendActivityFragment, Context context) {
        super(context);
        fragment = sendActivityFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        Logger.instance.debug("发现=" + new String(bArr));
        try {
            JSONObject jSONObject = new JSONObject(new String(new String(bArr)));
            if (jSONObject.optInt("code", -1) == 0) {
                DiscoveryPageData discoveryPageData = JsonParser.fromJson(jSONObject.optString("data"), DiscoveryPageData.class);
                List arrayList = new ArrayList();
                // only promotions that have not ended yet are shown
                for (int i2 = 0; i2 < discoveryPageData.promotions.size(); i2++) {
                    // end_time is in seconds. A promotion ending exactly now is kept because the
                    // check is <=.
                    if (Long.valueOf(System.currentTimeMillis()) <= Long.valueOf(discoveryPageData.promotions.get(i2).end_time) * 1000) {
                        arrayList.add(discoveryPageData.promotions.get(i2));
                    }
                }
                // Replaces the whole list on each load instead of appending.
                fragment.adapter.setPromotions(arrayList);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and parse failure so the refresh spinner always stops.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(fragment.loading);
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(fragment.loading);
    }
}
