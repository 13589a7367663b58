/*
 * The phone is trimmed and checked with the activity's isValidPhone before sendVerifyCode runs, so
 * an invalid number never reaches the server and only brings up a toast asking for a correct phone
 * number.
 */
package cn.jalvador.penkr.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Get-code button: sends the verification code request for a valid phone number.
 */
class ForgotPwdGetCodeClickListener implements View.OnClickListener {
    final ForgotPwdActivity activity;

    ForgotPwdGetCodeClickListener(ForgotPwdActivity forgotPwdActivity) {
        this.activity = forgotPwdActivity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneInput.getText().toString().trim();
        if (activity.isValidPhone(phone)) {
            activity.sendVerifyCode(phone);
        } else {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }
}
