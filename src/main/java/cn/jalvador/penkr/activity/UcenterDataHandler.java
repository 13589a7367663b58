/*
 * Loads the user-center data for the QR code screen. On code 0 the data JSON becomes UcenterData,
 * its guideInfo is stored on the activity and, when present, shown through showGuideInfo; other
 * codes toast the server's desc. Parse errors print the trace and toast a load-failure string
 * resource. Network failure runs the base handler's handling and then closes the progress dialog.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.PageDataModel.UcenterData;

import org.apache.http.Header;
import org.json.JSONObject;

final class UcenterDataHandler extends AsyncHandler {

	final TwoDimensionCodeActivity activity;
	
	UcenterDataHandler(TwoDimensionCodeActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// Logging sits inside the try, so an exception from building the string is caught and
			// toasted like a parse error.
			Logger.instance.debug(new String(responseBody));

			JSONObject jsonObject = new JSONObject(new String(responseBody));
            int status = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("desc");

            if (status == 0) {
            	
            	activity.ucenterData = JsonParser.fromJson(jsonObject.optString("data"), UcenterData.class);
            	
            	// A null ucenterData throws here and is caught below.
            	activity.guideInfo = activity.ucenterData.guideInfo;
            	// A null guideInfo leaves the screen unchanged, with no toast.
            	if (activity.guideInfo!=null) {
            		activity.showGuideInfo(activity.guideInfo);
				}
            	
            } else {
            	Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.ucenter_load_failure, Toast.LENGTH_SHORT).show();
        }
		// The dialog is dismissed after both success and error codes, and after a parse exception.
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
