/*
 * Second step of the password reset: ForgotPwdActivity sends the code check with this handler, and
 * the reply decides between moving on and staying. The phone and code passed on are read again
 * from the activity's inputs when the reply arrives, not taken from the request, so edits made
 * while the request runs go along.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the code check: on success it opens the new-password screen (not logged in) with the
 * phone and code, otherwise it shows the server's desc.
 */
class ForgotPwdCheckCodeHandler extends AsyncHandler {
    final ForgotPwdActivity activity;

    ForgotPwdCheckCodeHandler(ForgotPwdActivity forgotPwdActivity, Context context) {
        super(context);
        this.activity = forgotPwdActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            // A body that is not JSON throws and is only printed, so the user sees no toast and
            // stays on the code screen.
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            int code = jsonObject.optInt("code", -1);
            String desc = jsonObject.optString("desc");
            if (code == 0) {
                Intent intent = new Intent(activity, ResetPwdActivity.class);
                intent.putExtra("is_login", false);
                intent.putExtra("phone", activity.phoneInput.getText().toString().trim());
                intent.putExtra("code", activity.codeInput.getText().toString().trim());
                activity.startActivity(intent);
                // Finishing drops the code step from the back stack, so going back from the
                // new-password screen does not return to it.
                activity.finish();
            } else {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
