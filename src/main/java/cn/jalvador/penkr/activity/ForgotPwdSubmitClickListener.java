package cn.jalvador.penkr.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Submit button: once a code was sent, checks the phone and the typed code (captcha type 1, the
 * type the code was requested with).
 */
class ForgotPwdSubmitClickListener implements View.OnClickListener {
    final ForgotPwdActivity activity;

    ForgotPwdSubmitClickListener(ForgotPwdActivity forgotPwdActivity) {
        this.activity = forgotPwdActivity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneInput.getText().toString().trim();
        String code = activity.codeInput.getText().toString().trim();
        // The order decides which single toast shows: first a code not yet requested, then a bad
        // phone, then an empty code.
        if (!activity.codeSent) {
            Toast.makeText(activity, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else if (!activity.isValidPhone(phone)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The phone is checked again because it can be edited after the code was sent.
            activity.checkVerifyCode(phone, "1", code);
        }
    }
}
