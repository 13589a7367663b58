// Stand-in for the chat SDK (com.easemob): a joined chat room.
package com.easemob.chat;

public class EMChatRoom {
	private final String roomId;
	private final String name;

	EMChatRoom(String roomId, String name) {
		this.roomId = roomId;
		this.name = name;
	}

	/** The room id. */
	public String getUsername() {
		return roomId;
	}

	public String getName() {
		return name;
	}
}
