// Stand-in for the chat SDK (com.easemob): the messages exchanged with one peer, group or room,
// oldest first, kept in memory with an unread count. Of the stored messages, the loaded ones (the
// newest, from loadedFrom on) are the ones the list methods show; older ones come with
// loadMoreMsgFromDB.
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
	private int loadedFrom;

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

	/** A copy of the loaded messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
	}

	/** The loaded message at position; reading it marks it read. */
	public synchronized EMMessage getMessage(int position) {
		EMMessage message = messages.get(loadedFrom + position);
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
		int index = 0;
		for (Iterator<EMMessage> it = messages.iterator(); it.hasNext(); index++) {
			if (it.next().getMsgId().equals(msgId)) {
				it.remove();
				if (index < loadedFrom) {
					loadedFrom--;
				}
			}
		}
	}

	/** Leaves only the newest count messages loaded (a new login reads no more than that). */
	synchronized void unloadAllButLatest(int count) {
		loadedFrom = Math.max(0, messages.size() - count);
	}

	/**
	 * Loads and returns up to pageSize stored messages, oldest first, older than the loaded
	 * message startMsgId; none when there are no more or startMsgId is not loaded.
	 */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		List<EMMessage> older = new ArrayList<EMMessage>();
		int end = indexOf(startMsgId);
		if (end < loadedFrom) {
			return older;
		}
		end = loadedFrom;
		loadedFrom = Math.max(0, end - pageSize);
		older.addAll(messages.subList(loadedFrom, end));
		return older;
	}

	/** As loadMoreMsgFromDB, for group conversations. */
	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	private int indexOf(String msgId) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				return i;
			}
		}
		return -1;
	}
}
