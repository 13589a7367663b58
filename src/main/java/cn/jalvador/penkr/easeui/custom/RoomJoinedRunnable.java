/*
 * Runs on the UI thread after a room join. It sets the fragment's title and starts the room chat,
 * provided the activity is still alive and the joined room is the one the fragment targets.
 */
package cn.jalvador.penkr.easeui.custom;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class RoomJoinedRunnable implements Runnable {

	final JoinRoomCallback callback;
	final EMChatRoom room;

	RoomJoinedRunnable(JoinRoomCallback callback, EMChatRoom room) {
		this.callback = callback;
		this.room = room;
	}

	@Override
	public void run() {
		// A finishing activity or a different room id skips everything, including dismissing the
		// dialog.
		if (!callback.fragment.getActivity().isFinishing() && callback.fragment.toUser.equals(room.getUsername())) {
			callback.dialog.dismiss();
			EMChatRoom chatRoom = EMChatManager.getInstance().getChatRoom(callback.fragment.toUser);
			if (chatRoom != null) {
				callback.fragment.setTitle(chatRoom.getName());
			} else {
				callback.fragment.setTitle(callback.fragment.toUser);
			}
			EMLog.d("EaseChatFragment", "join room success : "
					+ (chatRoom != null ? chatRoom.getName() : callback.fragment.toUser));
			// Once the title is set, listener registration, opening the conversation and building
			// the message list follow in this order.
			callback.fragment.registerChatRoomListener();
			callback.fragment.openConversation();
			callback.fragment.setupMessageList();
		}
	}
}
