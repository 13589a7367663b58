/*
 * Turns connection codes posted by FragmentConnectionListener into fragment calls on this
 * handler's thread: what 0 reports a disconnect, what 1 a reconnect, and any other code is
 * ignored.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Handler;
import android.os.Message;

class ConnectionStateHandler extends Handler {

	final MyEaseConversationListFragment fragment;

	ConnectionStateHandler(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			fragment.onConnectionDisconnected();
			return;

		case 1:
			fragment.onConnectionConnected();
			return;

		default:
			return;
		}
	}
}
