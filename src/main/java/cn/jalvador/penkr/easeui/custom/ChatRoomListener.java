/*
 * Relays chat room events from the chat SDK to a MyEaseChatFragment: membership changes appear as
 * system messages in the chat. If the fragment's own room is destroyed, or the current user is
 * kicked from it, the hosting activity is closed instead.
 */
package cn.jalvador.penkr.easeui.custom;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomListener implements EMChatRoomChangeListener {
	final MyEaseChatFragment fragment;

	ChatRoomListener(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChatRoomDestroyed(String roomId, String roomName) {
		// Destroy events for other rooms are ignored; only the fragment's own chatRoomId closes
		// the screen.
		if (roomId.equals(fragment.chatRoomId)) {
			fragment.showSystemMessage(" room : "
					+ roomId + " with room name : "
					+ roomName + " was destroyed");
			fragment.getActivity().finish();

		}
	}

	@Override
	public void onMemberExited(String roomId, String roomName, String participant) {
		// There is no room check here, so exits here and joins below are shown for any room.
		fragment.showSystemMessage("member : "
				+ participant + " leave the room : "
				+ roomId + " room name : " + roomName);
	}

	@Override
	public void onMemberJoined(String roomId, String participant) {
		fragment.showSystemMessage("member : "
				+ participant + " join the room : " + roomId);
	}

	@Override
	public void onMemberKicked(String roomId, String roomName, String participant) {
		if (roomId.equals(fragment.chatRoomId)) {
			if (EMChatManager.getInstance().getCurrentUser()
					.equals(participant)) {
				EMChatManager.getInstance().leaveChatRoom(
						fragment.chatRoomId);
				fragment.getActivity().finish();
			} else {
				fragment.showSystemMessage("member : "
						+ participant + " was kicked from the room : "
						+ roomId + " room name : " + roomName);
			}
		}
	}
}
