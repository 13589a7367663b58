// Stand-in for the chat UI kit (com.easemob.easeui): supplies the app's own chat row kinds.
package com.easemob.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

public interface EaseCustomChatRowProvider {

	/** How many row kinds getCustomChatRowType can return (1 to this count). */
	int getCustomChatRowTypeCount();

	/** The message's row kind, 0 when it is not a custom row. */
	int getCustomChatRowType(EMMessage message);

	/** The row for the message, null when it is not a custom row. */
	EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
