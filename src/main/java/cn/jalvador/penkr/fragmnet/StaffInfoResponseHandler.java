package cn.jalvador.penkr.fragmnet;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.penkr.model.PageDataModel.CherkData;

import org.apache.http.Header;
import org.json.JSONObject;

class StaffInfoResponseHandler extends AsyncHandler {
    
    final WholeFragment fragment;
    
    StaffInfoResponseHandler(WholeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Logs the whole raw response body before parsing.
        Logger.instance.debug("店员信息==." + new String(responseBody));
        try {
            JSONObject response = new JSONObject(new String(responseBody));
            int code = response.optInt("code", -1);
            String desc = response.optString("desc");
            // Only code 0 updates the page; other codes, or a missing code (default -1), show the
            // server's desc.
            if (code == 0) {
                CherkData data = JsonParser.fromJson(response.optString("data"), CherkData.class);
                // The chart pages are rebuilt from scratch on each success, 7-day then 30-day, so
                // page index 0 is the 7-day chart.
                fragment.fragments.clear();
                Logger.instance.debug("统计数据==." + data.feats);
                fragment.fragments.add(SevenChartFragment.newInstance(data.feats));
                fragment.fragments.add(ThirtyChartFragment.newInstance(data.feats));
                fragment.pagerAdapter.notifyDataSetChanged();
                fragment.showDetail(data.info);
            }
            // The desc toast shows for a code other than 0, or when no progress dialog was showing.
            if (code != 0 || fragment.progressDialog == null || !fragment.progressDialog.isShowing()) {
                Toast.makeText(fragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An open dialog is dismissed after any answer, also one that cannot be read.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
