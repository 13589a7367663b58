/*
 * Handles the server reply to a password change made from the reset screen. On a zero code it
 * blanks the stored login password, drops the cached LoginUser, shows a success toast and logs
 * out; on any other code it shows the server's desc text. Both the success and failure paths then
 * close the activity's progress dialog if it is showing.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.session.SessionManager;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.utils.LoginUser;

import org.apache.http.Header;
import org.json.JSONObject;

class ChangePwdResponseHandler extends AsyncHandler {
    final ResetPwdActivity activity;

    ChangePwdResponseHandler(ResetPwdActivity resetPwdActivity, Context context) {
        super(context);
        this.activity = resetPwdActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // A missing or non-numeric code reads as -1, so only an explicit 0 counts as success.
            int code = jsonObject.optInt("code", -1);
            String desc = jsonObject.optString("desc");
            if (code == 0) {
                LoginUser.getInstance().saveLoginUserPwd("");
                LoginUser.clearInstance();
                Toast.makeText(this.activity, R.string.reset_password_success, Toast.LENGTH_LONG).show();
                // Signs out (session, chat, every screen) and shows login for the new password.
                SessionManager.logoutAndRedirect(true, 0, true);
            } else {
                Toast.makeText(this.activity, desc, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A malformed body is only printed, with no toast, but the dialog below is still
            // dismissed.
            e.printStackTrace();
        }
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The base handler's failure handling runs first, then the dialog is closed as in
        // onSuccess.
        super.onFailure(statusCode, headers, responseBody, error);
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
