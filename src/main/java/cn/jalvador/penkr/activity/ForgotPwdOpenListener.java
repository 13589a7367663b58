package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "forgot password" link opens the password reset by phone.
 */
class ForgotPwdOpenListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPwdOpenListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        // The login screen is not finished, so back from the reset returns to it.
        activity.startActivity(new Intent(activity, ForgotPwdActivity.class));
    }
}
