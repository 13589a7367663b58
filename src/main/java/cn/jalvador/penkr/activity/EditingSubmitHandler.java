package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Result of saving a customer's remark, phone, alias or address: on success the editor returns the text; the server's desc is shown either way.
 */
class EditingSubmitHandler extends AsyncHandler {
    final EditingActivity activity;

    EditingSubmitHandler(EditingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            // A missing or non-numeric code reads as -1 and counts as failure.
            int code = json.optInt("code", -1);
            String desc = json.optString("desc");
            // The toast comes before the code check, so desc shows on success too. A missing desc
            // shows an empty toast.
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            if (code == 0) {
                onSaved();
                dismissDialog();
                // On success the dialog is closed before back(), and the return skips the second
                // dismiss.
                activity.back();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a non-zero code and an unreadable body end here with the dialog closed.
        dismissDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        dismissDialog();
    }

    /**
     * What a successful save does besides returning the text; nothing here.
     */
    void onSaved() {
    }

    private void dismissDialog() {
        // The guard leaves alone a dialog that was never created or is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
