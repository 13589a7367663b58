/*
 * Runs on the UI thread after a chat disconnect. Only the connection-conflict error code shows a
 * short toast and logs out; every other code is ignored.
 */
package cn.jalvador.penkr.activity;

import android.widget.Toast;

import cn.jalvador.library.session.SessionManager;

import com.easemob.EMError;

class DisconnectRunnable implements Runnable {
    final ConnectionListener listener;
    final int errorCode;

    DisconnectRunnable(ConnectionListener connectionListener, int errorCode) {
        this.listener = connectionListener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (this.errorCode != -1023 && this.errorCode == EMError.CONNECTION_CONFLICT) {
            Toast.makeText(this.listener.activity, "您的帐号已在其他设备登录", Toast.LENGTH_SHORT).show();
            // The second argument here is 1, where the other logout calls in this package pass 0.
            SessionManager.logoutAndRedirect(true, 1, true);
        }
    }
}
