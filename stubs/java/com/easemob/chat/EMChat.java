// Stand-in for the chat SDK (com.easemob): process-wide chat settings.
package com.easemob.chat;

import com.easemob.util.EMLog;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	/** Turns EMLog output on or off. */
	public void setDebugMode(boolean debugMode) {
		EMLog.debugMode = debugMode;
	}
}
