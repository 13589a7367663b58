/*
 * Parses an HTTP response body as JSON and shows its "desc" in a toast whenever "code" is not 0.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.common.BaseApplication;

import org.apache.http.Header;
import org.json.JSONObject;

final class MessageResponseHandler extends AsyncHandler {

	 MessageResponseHandler(Context context) {
		super(context);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		Logger.instance.debug(new String(data));
		try {
			JSONObject jsonObject = new JSONObject(new String(data));
			// A missing "code" defaults to -1, so it also counts as a failure and shows a toast; a
			// body that is not JSON is only printed.
			int code = jsonObject.optInt("code", -1);
			String desc = jsonObject.optString("desc");
			if (code != 0) {
				Toast.makeText(BaseApplication.getInstance(), desc, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
