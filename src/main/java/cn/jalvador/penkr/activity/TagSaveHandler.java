/*
 * Handles the reply to saving a customer's tags. On code 0 it sends refresh event 100016 through
 * RefreshNotifier, returns the selected tag infos under taglist as an OK result, and finishes the
 * screen; other codes toast the server's desc. Every path then closes the progress dialog if it is
 * still showing.
 */
package cn.jalvador.penkr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.RefreshNotifier;

import org.apache.http.Header;
import org.json.JSONObject;

class TagSaveHandler extends AsyncHandler{

	final TagSettingActivity activity;
	
	TagSaveHandler(TagSettingActivity activity, Context context) {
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
            	
            	RefreshNotifier.getInstance().notifyEvent(100016);
            	
            	// The component only labels the result intent; setResult hands it back to
            	// whichever activity started this one.
            	Intent intent = new Intent(activity.getApplicationContext(), CustomerInfoActivity.class);
            	intent.putExtra("taglist", activity.selectedTagInfos);
            	activity.setResult(Activity.RESULT_OK, intent);
            	
            	// The dialog check below still runs after finish(), since finish only schedules
            	// the activity to close.
            	activity.finish();
            	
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
		super.onFailure(statusCode, headers, responseBody, error);
		
		if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
    		activity.progressDialog.dismiss();
    	}
	}

}
