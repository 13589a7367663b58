/*
 * Handles the reply to a favourite request for CustomerInfoActivity. On code 0 it reads
 * data.is_favorite and shows the favourite state: 1 means favourite, any other value means not. It
 * then broadcasts refresh event 10002. Other codes change nothing on screen, and both callbacks
 * dismiss the progress dialog if it is showing.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.RefreshNotifier;

import org.apache.http.Header;
import org.json.JSONObject;

class CustomerFavoriteCallback extends AsyncHandler {
	final CustomerInfoActivity activity;

	CustomerFavoriteCallback(CustomerInfoActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		Logger.instance.debug(new String(body));
		try {
			JSONObject root = new JSONObject(new String(
					body));
			int code = root.optInt("code", -1);
			root.optString("desc");
			if (code == 0) {
				// If data is absent, the next line throws and the catch swallows it, so no state
				// or event is sent, yet the dialog below is still dismissed.
				JSONObject data = root.optJSONObject("data");
				int isFavorite = data.optInt("is_favorite");
				if (isFavorite == 1) {
					activity.showFavoriteState(true);
				} else {
					activity.showFavoriteState(false);
				}
				RefreshNotifier.getInstance().notifyEvent(10002);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] body, Throwable error) {
		super.onFailure(statusCode, headers, body, error);
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
