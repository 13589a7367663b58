/*
 * Handles the store achievement response. On code 0 the same data JSON is parsed twice, into an
 * EnterpriseStatistic and a StoreAchievementData, and the store name from the launching intent,
 * the guide statistics and the enterprise totals go to the achievement adapter, which is then
 * refreshed. Other codes toast the server's desc text. It extends the library's
 * AsyncHttpResponseHandler directly, takes no Context, and its failure path only closes the
 * progress dialog.
 */
package cn.jalvador.penkr.activity;

import android.widget.Toast;

import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.EnterpriseStatistic;
import cn.jalvador.penkr.model.PageDataModel.StoreAchievementData;

import org.apache.http.Header;
import org.json.JSONObject;

final class StoreAchievementHandler extends com.loopj.android.http.AsyncHttpResponseHandler { 

	final StoreAchievementActivity activity;
	
	StoreAchievementHandler(StoreAchievementActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A network failure shows no message; it only closes the progress dialog if it is showing.
		if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Logger.instance.debug(new String(responseBody));
       
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
            int status = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("desc");

            if (status == 0) {
            	
            	// Both models are read from the one data string, so each gets its own parse of the
            	// same object.
            	activity.enterpriseStatistic = JsonParser.fromJson(jsonObject.optString("data"), EnterpriseStatistic.class);
            	
            	activity.achievementData = JsonParser.fromJson(jsonObject.optString("data"), StoreAchievementData.class);
            	
            	// The adapter is fed only when both models and the guide list parsed.
            	if(activity.enterpriseStatistic!=null && activity.achievementData!=null && activity.achievementData.guideStatistics!=null){
	            	// store_name must be an extra on the intent that started the activity; without
	            	// it getStringExtra gives null to the adapter.
	            	activity.achievementAdapter.setData(activity.intent.getStringExtra("store_name"),
	            			                             activity.achievementData.guideStatistics,
	            			                             activity.enterpriseStatistic);
	            	activity.achievementAdapter.notifyDataSetChanged();
            	}
            } else {
            	// A non-zero code, or a missing one read as -1, shows the server's desc text.
            	Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog is dismissed after both codes and after a parse error.
		if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
	}

}
