/*
 * Click handler that flips the reset screen's passwordShown flag and, to match, swaps the eye icon
 * and switches etNewPwd between plain and masked text.
 */
package cn.jalvador.penkr.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import cn.jalvador.penkr.R;

class ConfirmPasswordToggleListener implements View.OnClickListener {
    final ResetPwdActivity activity;

    ConfirmPasswordToggleListener(ResetPwdActivity resetPwdActivity) {
        this.activity = resetPwdActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag is read before it is flipped on the last line: when it is false the text is
        // revealed with the open-eye icon, and when it is true it is masked with the closed-eye
        // icon.
        if (!this.activity.passwordShown) {
            this.activity.ivClear.setBackgroundResource(R.drawable.icon_login_eye_show);
            this.activity.etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.ivClear.setBackgroundResource(R.drawable.icon_login_eye_hide);
            this.activity.etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        this.activity.passwordShown = !this.activity.passwordShown;
    }
}
