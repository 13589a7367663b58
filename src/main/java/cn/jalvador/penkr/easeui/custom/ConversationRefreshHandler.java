/*
 * Reloads a MyEaseConversationList on what 0 by clearing its shared conversations list, refilling
 * it from loadConversations and notifying the adapter; nothing happens before an adapter is set or
 * for other codes.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Handler;
import android.os.Message;

class ConversationRefreshHandler extends Handler {

	final MyEaseConversationList list;

	ConversationRefreshHandler(MyEaseConversationList list) {
		this.list = list;
	}

	public void handleMessage(android.os.Message message) {
		switch (message.what) {
		default:
			return;
		case 0:
			if (list.adapter != null) {
				list.conversations.clear();
				list.conversations.addAll(list.loadConversations());
				list.adapter.notifyDataSetChanged();
			}
			return;
		}
	}
}
