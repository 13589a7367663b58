// Stand-in for the chat UI kit (com.easemob.easeui): the kit's message list. The app shows
// messages with its own adapter and uses only the click listener declared here.
package com.easemob.easeui.widget;

import com.easemob.chat.EMMessage;

public class EaseChatMessageList {

	/** Taps on a chat row, reported by EaseChatRow. */
	public interface MessageListItemClickListener {
		void onUserAvatarClick(String username);

		/** True when the tap was handled; false lets the row handle it. */
		boolean onBubbleClick(EMMessage message);

		void onResendClick(EMMessage message);

		void onBubbleLongClick(EMMessage message);
	}
}
