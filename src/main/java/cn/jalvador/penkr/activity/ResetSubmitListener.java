/*
 * Click handler that reads the confirm and new password fields and passes them, in that order, to
 * the reset screen's requestPasswordChange.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

class ResetSubmitListener implements View.OnClickListener {
    final ResetPwdActivity activity;

    ResetSubmitListener(ResetPwdActivity resetPwdActivity) {
        this.activity = resetPwdActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestPasswordChange(this.activity.etConfirmPwd.getText().toString(), this.activity.etNewPwd.getText().toString());
    }
}
