/*
 * Listens to the chat connection and, on a disconnect, posts a DisconnectRunnable carrying the
 * error code to the main screen's UI thread; connecting does nothing.
 */
package cn.jalvador.penkr.activity;

import com.easemob.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {
    final MainActivity activity;

    ConnectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int errorCode) {
        this.activity.runOnUiThread(new DisconnectRunnable(this, errorCode));
    }
}
