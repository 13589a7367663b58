/*
 * Handles the reply to a password reset. On code 0 it shows the success toast, opens the login
 * screen and finishes the reset screen; on any other code it shows the server's desc text. The
 * progress dialog is dismissed afterwards on every path, failure included.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;

import org.apache.http.Header;
import org.json.JSONObject;

class ResetPwdResponseHandler extends AsyncHandler {
    final ResetPwdActivity activity;

    ResetPwdResponseHandler(ResetPwdActivity resetPwdActivity, Context context) {
        super(context);
        this.activity = resetPwdActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            int code = jsonObject.optInt("code", -1);
            String desc = jsonObject.optString("desc");
            if (code == 0) {
                Toast.makeText(this.activity, R.string.reset_password_success, Toast.LENGTH_LONG).show();
                // Unlike the change-password handler, this path does not log out; it starts
                // LoginActivity directly and closes this screen.
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                this.activity.finish();
            } else {
                Toast.makeText(this.activity, desc, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the success branch, the error branch and a parse failure alike, so the
        // dialog does not stay up after any reply.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
