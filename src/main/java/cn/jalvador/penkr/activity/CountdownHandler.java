package cn.jalvador.penkr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Resend countdown on the get-code button: a message's arg1 is the seconds left; the button stays
 * disabled and counts down once a second until it reaches 0.
 */
class CountdownHandler extends Handler {
    final ForgotPwdActivity activity;

    CountdownHandler(ForgotPwdActivity forgotPwdActivity) {
        this.activity = forgotPwdActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // message.what is not checked; any message sent here counts as a tick.
        int seconds = message.arg1;
        if (seconds > 0) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setText(seconds + "秒后重新获取");
            // Each tick schedules the next with one second less. Starting at 60 keeps the button
            // disabled for 60 seconds, and the 0 message enables it again.
            sendMessageDelayed(obtainMessage(1, seconds - 1, 0), 1000);
        } else {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("重新获取验证码");
        }
    }
}
