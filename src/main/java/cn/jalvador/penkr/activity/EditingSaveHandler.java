package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.RefreshNotifier;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Result of saving the guide's own nickname, name or WeChat id: on success the user centre is reloaded (1003) and the editor returns the text; the server's desc is shown either way.
 */
class EditingSaveHandler extends AsyncHandler {
    final EditingActivity activity;

    EditingSaveHandler(EditingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            int code = json.optInt("code", -1);
            String desc = json.optString("desc");
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            if (code == 0) {
                RefreshNotifier.getInstance().notifyEvent(1003);
                dismissDialog();
                activity.back();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        dismissDialog();
    }

    private void dismissDialog() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
