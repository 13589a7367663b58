package cn.jalvador.penkr.activity;


import cn.jalvador.library.util.Logger;

import com.easemob.EMCallBack;

/**
 * Chat login result; it runs off the UI thread, so it only posts the result to the login screen's
 * handler: what 1 on success, what 2 with the error text on failure.
 */
class ChatLoginCallback implements EMCallBack {
    final LoginActivity activity;
    /**
     * Only account is logged; pwd never appears in the log.
     */
    final String account;
    final String pwd;

    ChatLoginCallback(LoginActivity loginActivity, String account, String pwd) {
        this.activity = loginActivity;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public void onSuccess() {
        Logger.instance.debug("chat login success: " + account);
        // The what values 1 and 2 must match the ones LoginActivity's handler checks.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int code, String message) {
        Logger.instance.debug("chat login error " + code + ": " + message);
        // The error text travels in the message's obj.
        activity.handler.sendMessage(activity.handler.obtainMessage(2, message));
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
