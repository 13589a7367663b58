/*
 * Handles the server reply to an avatar upload for CustomerInfoChangeActivity. The body is parsed
 * as JSON. Code 0 increments the activity's uploadStatus, broadcasts refresh event 1003 and toasts
 * the server's desc. Any other code, or a parse failure, toasts the fixed failure text. After
 * every success callback the progress dialog is dismissed if it is showing.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.RefreshNotifier;

import org.apache.http.Header;
import org.json.JSONObject;

class AvatarUploadCallback extends AsyncHandler {
	final CustomerInfoChangeActivity activity;

	AvatarUploadCallback(CustomerInfoChangeActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] body) {
		Logger.instance.debug(new String(body));
		try {
			JSONObject root = new JSONObject(new String(
					body));
			// A missing code yields -1, which falls to the failure branch.
			int code = root.optInt("code", -1);
			String desc = root.optString("desc");
			if (code == 0) {
				++activity.uploadStatus;
				RefreshNotifier.getInstance().notifyEvent(1003);
				Toast.makeText(activity, desc, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity, "修改头像失败",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "修改头像失败",
					Toast.LENGTH_SHORT).show();
		}
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * On failure it logs and tells the user, as every request does.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] body, Throwable error) {
		Logger.instance.debug("上传失败");
		super.onFailure(statusCode, headers, body, error);
	}
}
