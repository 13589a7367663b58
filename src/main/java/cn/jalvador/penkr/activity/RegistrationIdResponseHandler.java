/*
 * Three outcomes end the same way: a non-zero code, a parse or runtime error, and a network
 * failure each show the login-failure toast and dismiss the progress dialog if it is showing. Only
 * a zero code moves on, passing the stored chat name and password to loginChat.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.utils.LoginUser;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the registration update's reply after the account login; on success it goes on to the
 * chat login, otherwise it reports failure and closes the progress dialog.
 */
class RegistrationIdResponseHandler extends AsyncHandler {
    final LoginActivity activity;

    RegistrationIdResponseHandler(LoginActivity loginActivity, Context context) {
        super(context);
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // A missing code reads as -1 and is treated as failure.
            int code = jsonObject.optInt("code", -1);
            jsonObject.optString("desc");
            if (code == 0) {
                // If guideInfo is null, the exception lands in the catch below and is reported as
                // a login failure; on this path the progress dialog is left open.
                activity.loginChat(LoginUser.getInstance().guideInfo.chatname, LoginUser.getInstance().guideInfo.chatpass);
            } else {
                Toast.makeText(activity, activity.getString(R.string.login_failure), Toast.LENGTH_SHORT).show();
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }

        } catch (Exception exception) {
            // Catches both a malformed body and anything thrown while starting the chat login.
            exception.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.login_failure), Toast.LENGTH_SHORT).show();
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Does not call the base handler; it only reports the failure and closes the dialog.
        Toast.makeText(activity, activity.getString(R.string.login_failure), Toast.LENGTH_SHORT).show();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
