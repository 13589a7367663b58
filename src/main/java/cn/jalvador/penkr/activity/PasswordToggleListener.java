/*
 * Click handler for the reset screen's eye icon that reveals or masks etNewPwd and swaps the icon
 * to match.
 */
package cn.jalvador.penkr.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import cn.jalvador.penkr.R;

/**
 * Toggles whether the new password is shown; the flag named passwordShown holds the shown state.
 */
class PasswordToggleListener implements View.OnClickListener {
    final ResetPwdActivity activity;

    PasswordToggleListener(ResetPwdActivity resetPwdActivity) {
        this.activity = resetPwdActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag is tested before it is flipped on the last line: false means the text is masked
        // now, so it is revealed with the open-eye icon; true masks it again with the closed-eye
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
