// Stand-in for the chat SDK (com.easemob): the messages exchanged with one peer, group or room,
// oldest first, kept in memory with an unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String username;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username, EMConversationType type) {
		this.username = username;
		this.type = type;
	}

	/** The peer's user name, or the group or room id. */
	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return type;
	}

	public boolean isGroup() {
		return type != EMConversationType.Chat;
	}

	synchronized void addMessage(EMMessage message) {
		if (!messages.contains(message)) {
			messages.add(message);
		}
	}

	/** A copy of the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** The message at position; reading it marks it read. */
	public synchronized EMMessage getMessage(int position) {
		EMMessage message = messages.get(position);
		message.unread = false;
		return message;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.unread = false;
		}
	}

	public synchronized void removeMessage(String msgId) {
		for (Iterator<EMMessage> it = messages.iterator(); it.hasNext();) {
			if (it.next().getMsgId().equals(msgId)) {
				it.remove();
			}
		}
	}

	/**
	 * Messages older than startMsgId not yet loaded. The stand-in keeps every message loaded, so
	 * there are none.
	 */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}

	/** As loadMoreMsgFromDB, for group conversations. */
	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}
}
