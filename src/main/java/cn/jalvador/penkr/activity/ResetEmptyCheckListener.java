/*
 * Click handler on the reset screen that blocks an empty new password with a toast and otherwise
 * sends the reset request by phone.
 */
package cn.jalvador.penkr.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jalvador.penkr.R;

class ResetEmptyCheckListener implements View.OnClickListener {
    final ResetPwdActivity activity;

    ResetEmptyCheckListener(ResetPwdActivity resetPwdActivity) {
        this.activity = resetPwdActivity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and zero-length text alike, so neither reaches the
        // request.
        if (TextUtils.isEmpty(this.activity.etNewPwd.getText())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.reset_password_result), Toast.LENGTH_LONG).show();
        } else {
            this.activity.requestResetByPhone(this.activity.etNewPwd.getText().toString(), this.activity.etNewPwd.getText().toString());
        }
    }
}
