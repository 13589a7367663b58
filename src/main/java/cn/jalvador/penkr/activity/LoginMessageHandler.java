package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Finishes the login on the UI thread once the chat login has answered: what 1 opens the main
 * screen, what 2 reports the error.
 */
class LoginMessageHandler extends Handler {
    final LoginActivity activity;

    LoginMessageHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // The dialog is closed for any message, even a what other than 1 or 2.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (message.what == 1) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else if (message.what == 2) {
            // obj is joined as text, so a null obj shows as "null".
            Toast.makeText(activity, "登录聊天服务器失败：" + message.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
