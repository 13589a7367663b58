package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the verification code request: on success it marks the code as sent and starts the
 * 60 second resend countdown; the server's desc is shown either way.
 */
class ForgotPwdSendCodeHandler extends AsyncHandler {
    final ForgotPwdActivity activity;

    ForgotPwdSendCodeHandler(ForgotPwdActivity forgotPwdActivity, Context context) {
        super(context);
        this.activity = forgotPwdActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            int code = jsonObject.optInt("code", -1);
            String desc = jsonObject.optString("desc");
            if (code == 0) {
                // The submit listener refuses to check a code until this flag is set.
                activity.codeSent = true;
                // Message what 1 carries 60 in arg1 as the countdown's starting value.
                activity.handler.sendMessage(activity.handler.obtainMessage(1, 60, 0));
            }
            // This runs for both outcomes, so a refused request shows the server's reason.
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
