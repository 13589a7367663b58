/*
 * First step of the login: the button checks the input and hands it to LoginActivity.loginRemote.
 * The progress dialog is stored in activity.progressDialog, where the reply handlers look for it
 * to close it.
 */
package cn.jalvador.penkr.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

/**
 * Login button: checks that account and password are filled in, shows the progress dialog and
 * sends the login.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        String account = activity.accountEdit.getText().toString().trim();
        // The password is not trimmed, so any spaces in it are sent as typed; only the account is
        // trimmed.
        String pwd = activity.pwdEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(activity, R.string.account_null, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.progressDialog = ProgressDialogFactory.createProgressDialog(activity, activity.getString(R.string.wait_a_minute));
        activity.progressDialog.show();
        activity.loginRemote(account, pwd);
    }
}
