// Stand-in for the chat SDK (com.easemob): told when the chat connection comes up or goes down.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	/** error is an EMError code, e.g. EMError.CONNECTION_CONFLICT when the account logged in elsewhere. */
	void onDisconnected(int error);
}
