package cn.jalvador.penkr.fragmnet;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.AchievementData;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles a page of guide achievements; page 1 replaces the list and later pages append.
 */
class AchievementResponseHandler extends AsyncHandler {
    final PersonalFragment fragment;
    final int pageNumber;

    AchievementResponseHandler(PersonalFragment personalFragment, Context context, int pageNumber) {
        super(context);
        fragment = personalFragment;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug("导购列表==." + new String(responseBody));
        try {
            JSONObject response = new JSONObject(new String(responseBody));
            int code = response.optInt("code", -1);
            String desc = response.optString("desc");
            if (code == 0) {
                AchievementData data = JsonParser.fromJson(response.optString("data"), AchievementData.class);
                // The heading shows the server's total, not the number of rows loaded.
                fragment.summaryText.setText("门店导购员: " + data.total + "位");
                if (pageNumber == 1) {
                    fragment.guideFeats.clear();
                }
                fragment.guideFeats.addAll(data.guideFeats);
                fragment.adapter.notifyDataSetChanged();
            }
            // A message toast appears when the code is not 0 or no progress dialog was open; the
            // spinner stops whatever the code.
            if (code != 0 || fragment.progressDialog == null || !fragment.progressDialog.isShowing()) {
                Toast.makeText(fragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
            }
            fragment.loading = false;
            fragment.refreshLayout.setRefreshing(fragment.loading);
        } catch (Exception e) {
            // Parse errors still stop the spinner so a later refresh can start.
            e.printStackTrace();
            fragment.loading = false;
            fragment.refreshLayout.setRefreshing(fragment.loading);
        }
        // An open dialog closes after any answer, also one that cannot be read.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(fragment.loading);
        // A failed next page is asked for again at the next stop at the end.
        if (pageNumber > 1) {
            fragment.pageNumber = pageNumber - 1;
        }
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
