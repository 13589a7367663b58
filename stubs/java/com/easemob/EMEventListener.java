// Stand-in for the chat SDK (com.easemob): listener for chat events such as new messages.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
