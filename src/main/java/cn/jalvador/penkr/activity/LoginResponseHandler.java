/*
 * Receives the reply to the login request. On code 0 it fills the LoginUser singleton from the
 * guideInfo and storeInfo of "data", stores the account in preferences, stores the password only
 * when savePwd was chosen, sets BaseApplication.userName and calls updateRegistrationId, leaving
 * the progress dialog open for that next step. Any other code, a parse error or a network failure
 * ends the login here by closing the dialog.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.model.GuideInfo;
import cn.jalvador.penkr.model.StoreInfo;
import cn.jalvador.penkr.utils.LoginUser;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the account login reply: keeps the guide and store info and the credentials (the base
 * handler keeps the session cookie), then goes on to the registration update (updateRegistrationId).
 */
class LoginResponseHandler extends AsyncHandler {
    final LoginActivity activity;
    final boolean savePwd;
    final String account;
    final String pwd;

    LoginResponseHandler(LoginActivity loginActivity, Context context, boolean savePwd, String account, String pwd) {
        super(context);
        this.activity = loginActivity;
        this.savePwd = savePwd;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        String desc = null;
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            int code = jsonObject.optInt("code", -1);
            // Success returns early and this handler does not close the dialog; it stays up while
            // updateRegistrationId continues the login.
            if (code == 0) {
                // "data" has to be present on success: without it optJSONObject gives null, the
                // next line throws, and the catch falls through to the generic failure toast.
                JSONObject data = jsonObject.optJSONObject("data");
                LoginUser loginUser = LoginUser.getInstance();
                loginUser.guideInfo = JsonParser.fromJson(data.optString("guideInfo"), GuideInfo.class);
                loginUser.storeInfo = JsonParser.fromJson(data.optString("storeInfo"), StoreInfo.class);
                loginUser.account = account;
                loginUser.pwd = pwd;
                PrefUtils.putString(activity, "account", account);
                if (savePwd) {
                    loginUser.saveLoginUserPwd(pwd);
                }
                BaseApplication.userName = account;
                activity.updateRegistrationId();
                return;
            }
            // desc is still null when parsing failed, so the toast below falls back to
            // R.string.login_failure; an empty desc does the same.
            desc = jsonObject.optString("desc");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A refused login shows the server's reason (e.g. a wrong password)
        Toast.makeText(activity, TextUtils.isEmpty(desc) ? activity.getString(R.string.login_failure) : desc, Toast.LENGTH_SHORT).show();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // super.onFailure runs first so the base handler handles the failure in its own way; the
        // dialog is then closed so the screen can be used again.
        super.onFailure(statusCode, headers, responseBody, error);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
