/*
 * Loads the tag catalogue for the tag screen: on code 0 the data JSON is parsed into Tags and its
 * tag list goes to groupTagsByCategory; other codes toast the server's desc. Success, error codes,
 * parse exceptions and network failures all end by closing the progress dialog if it is showing.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.Tags;

import org.apache.http.Header;
import org.json.JSONObject;

class TagListHandler extends AsyncHandler{

	final TagSettingActivity activity;
	
	TagListHandler(TagSettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Logger.instance.debug(new String(responseBody));
		
		try {
			
			JSONObject jsonObject = new JSONObject(new String(responseBody));
            int status = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("desc");

            if (status == 0) {
            	
            	// If parsing yields null, reading tags.tags throws and is only printed by the
            	// catch below; no toast appears.
            	Tags tags = JsonParser.fromJson(jsonObject.optString("data"), Tags.class);
            	
            	activity.groupTagsByCategory(tags.tags);
            	
            } else {
            	Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
    		activity.progressDialog.dismiss();
    	}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The base handler's failure handling runs first, then the dialog is closed.
		super.onFailure(statusCode, headers, responseBody, error);
		
		if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
    		activity.progressDialog.dismiss();
    	}
	}

}
