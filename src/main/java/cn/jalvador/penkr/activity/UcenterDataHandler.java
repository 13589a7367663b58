package cn.jalvador.penkr.activity;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.UcenterData;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Loads user centre data and shows the guide's info on the QR code screen.
 */
final class UcenterDataHandler extends AsyncHandler {

	final TwoDimensionCodeActivity activity;
	
	UcenterDataHandler(TwoDimensionCodeActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			Logger.instance.debug(new String(responseBody));

			JSONObject jsonObject = new JSONObject(new String(responseBody));
            int status = jsonObject.optInt("code", -1);

            // Non-zero codes are silently ignored and leave the progress dialog showing.
            if (status == 0) {
            	
            	activity.ucenterData = JsonParser.fromJson(jsonObject.optString("data"), UcenterData.class);
            	
            	// A null ucenterData throws here and is caught, leaving the dialog up.
            	activity.guideInfo = activity.ucenterData.guideInfo;
            	if (activity.guideInfo!=null) {
            		activity.showGuideInfo(activity.guideInfo);
				}
            	if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
            		activity.progressDialog.dismiss();
            	}
            	
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
