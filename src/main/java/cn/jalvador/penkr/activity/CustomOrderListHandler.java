/*
 * Handles the paged order list response for the custom order screen. A code of 0 parses the data
 * into a CustomOrderCallBack, takes its page number, clears the held orders on page 1 or appends
 * on later pages, pushes the list to the adapter and sets allLoaded by comparing the total with
 * the held count. Both callbacks end by stopping the refresh spinner, hiding the progress bar and
 * clearing loading, which the scroll listener checks before asking for another page.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.view.View;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.CustomOrderCallBack;

import org.apache.http.Header;
import org.json.JSONObject;

final class CustomOrderListHandler extends AsyncHandler {

	final CustomOrderListActivity activity;
	
	CustomOrderListHandler(CustomOrderListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Logger.instance.debug(new String(responseBody));
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
            int status = jsonObject.optInt("code", -1);
            jsonObject.optString("desc");

            if (status == 0) {
            	
            	CustomOrderCallBack callBack = JsonParser.fromJson(jsonObject.optString("data"), CustomOrderCallBack.class);
            	
            	// page arrives as a string; a non-numeric value throws here, skipping the rest of
            	// this block but not the cleanup after the catch.
            	activity.page = Integer.parseInt(callBack.page);
            	
            	// Page 1 is a fresh load or a refresh, so old rows are dropped; page 2 instead
            	// appends its orders after the ones already held.
            	if(activity.page==1){
            		activity.orders.clear();
            	}
            	
            	activity.orders.addAll(callBack.orders);
            	
            	activity.adapter.setOrders(activity.orders);
            	
            	// allLoaded is true once every order is loaded, for example
            	// total 20 with 20 held. The scroll listener relies on this meaning.
            	if(Integer.parseInt(callBack.total)==activity.orders.size()){
            		activity.allLoaded = true;
            	}
            	else {
					activity.allLoaded = false;
				}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		activity.swipeRefresh.setRefreshing(false);
		activity.progressBar.setVisibility(View.GONE);
		activity.loading = false;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		// a failed next page is asked for again at the next scroll to the end
		if(activity.page > 1){
			// For example, page 3 failing sets page back to 2, so the scroll listener's increment
			// asks for page 3 again; page 1 is never lowered.
			activity.page = activity.page - 1;
		}
		
		// The same cleanup as onSuccess clears loading, so a later scroll or refresh can start a
		// new request.
		activity.swipeRefresh.setRefreshing(false);
		activity.progressBar.setVisibility(View.GONE);
		activity.loading = false;
	}

}
