// Stand-in for the chat SDK (com.easemob): the chat client. It has no chat server: it keeps each
// user's conversations in memory, "sends" by storing the message and reporting success, and takes
// incoming messages through deliverMessage (called by tests or a test server).
// Login, send and join callbacks come on a background thread, as the callers post to the UI
// thread themselves; event and connection listeners are told on the thread that caused the change.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	static final int LOADED_MESSAGES = 20;

	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "chat-core");
		thread.setDaemon(true);
		return thread;
	});
	private final Map<String, Hashtable<String, EMConversation>> conversationsByUser = new HashMap<String, Hashtable<String, EMConversation>>();
	private volatile Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private volatile String currentUser;
	private volatile boolean loginFailing;
	private volatile boolean sendFailing;
	private final Map<EMEventListener, EMNotifierEvent.Event[]> eventListeners = new LinkedHashMap<EMEventListener, EMNotifierEvent.Event[]>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMChatRoomChangeListener> chatRoomListeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();
	private final Map<String, EMChatRoom> chatRooms = new Hashtable<String, EMChatRoom>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Succeeds for any non-empty user and password unless setLoginFailing(true) was called. Like an
	 * app start, it loads only the newest LOADED_MESSAGES of each conversation.
	 */
	public void login(final String username, final String password, final EMCallBack callback) {
		worker.execute(() -> {
			if (loginFailing || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				callback.onError(EMError.INVALID_USER_OR_PASSWORD, "invalid user or password");
				return;
			}
			synchronized (conversationsByUser) {
				Hashtable<String, EMConversation> table = conversationsByUser.get(username);
				if (table == null) {
					table = new Hashtable<String, EMConversation>();
					conversationsByUser.put(username, table);
				}
				conversations = table;
				currentUser = username;
				synchronized (table) {
					for (EMConversation conversation : table.values()) {
						conversation.unloadAllButLatest(LOADED_MESSAGES);
					}
				}
			}
			for (EMConnectionListener listener : connectionListeners) {
				listener.onConnected();
			}
			callback.onSuccess();
		});
	}

	/** For tests: makes every following login fail (true) or succeed again (false). */
	public void setLoginFailing(boolean failing) {
		loginFailing = failing;
	}

	/** For tests: makes every following send fail, as with no network (true), or succeed again (false). */
	public void setSendFailing(boolean failing) {
		sendFailing = failing;
	}

	public void logout() {
		if (endSession()) {
			notifyDisconnected(EMError.CONNECTION_CLOSED);
		}
	}

	/** For tests: the account logged in on another device; ends the session and tells listeners. */
	public void reportLoginElsewhere() {
		if (endSession()) {
			notifyDisconnected(EMError.CONNECTION_CONFLICT);
		}
	}

	private boolean endSession() {
		synchronized (conversationsByUser) {
			if (currentUser == null) {
				return false;
			}
			currentUser = null;
			conversations = new Hashtable<String, EMConversation>();
			chatRooms.clear();
			return true;
		}
	}

	private void notifyDisconnected(int error) {
		for (EMConnectionListener listener : connectionListeners) {
			listener.onDisconnected(error);
		}
	}

	/** The logged-in user, null when logged out. */
	public String getCurrentUser() {
		return currentUser;
	}

	/** The logged-in user's conversations by user name (or group/room id); lock it while iterating. */
	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	/** The one-to-one conversation with username, created when absent. */
	public EMConversation getConversation(String username) {
		return getConversation(username, EMConversation.EMConversationType.Chat);
	}

	private EMConversation getConversation(String username, EMConversation.EMConversationType type) {
		Hashtable<String, EMConversation> table = conversations;
		synchronized (table) {
			EMConversation conversation = table.get(username);
			if (conversation == null) {
				conversation = new EMConversation(username, type);
				table.put(username, conversation);
			}
			return conversation;
		}
	}

	private EMConversation getConversation(EMMessage message) {
		EMConversation.EMConversationType type = EMConversation.EMConversationType.Chat;
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			type = EMConversation.EMConversationType.GroupChat;
		} else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
			type = EMConversation.EMConversationType.ChatRoom;
		}
		return getConversation(message.getUserName(), type);
	}

	/** Removes the conversation with its messages; false when there was none. */
	public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		// Both flags are ignored here and the conversation is always dropped whole; the real
		// client uses deleteMessages to choose whether the stored messages go too.
		return conversations.remove(username) != null;
	}

	/** Unread messages over all conversations. */
	public int getUnreadMsgsCount() {
		int count = 0;
		Hashtable<String, EMConversation> table = conversations;
		synchronized (table) {
			for (EMConversation conversation : table.values()) {
				count += conversation.getUnreadMsgCount();
			}
		}
		return count;
	}

	/**
	 * Adds the message to its conversation (status INPROGRESS), then on a background thread marks
	 * it SUCCESS (file bodies get their remote url and secret) or FAIL (not logged in, no network, file gone)
	 * and calls back. Sending a message again (resend) does not add it twice.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		message.status = EMMessage.Status.INPROGRESS;
		getConversation(message).addMessage(message);
		worker.execute(() -> {
			String error = null;
			if (currentUser == null) {
				error = "not logged in";
			} else if (sendFailing) {
				error = "network unavailable";
			} else if (message.getBody() instanceof FileMessageBody && !((FileMessageBody) message.getBody()).upload()) {
				error = "file not found";
			}
			message.status = error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
			// The message's own status watcher (a chat row showing it) hears the end of the send too.
			EMCallBack watcher = message.messageStatusCallback;
			if (watcher != null && error == null) {
				watcher.onSuccess();
			} else if (watcher != null) {
				watcher.onError(EMError.GENERAL_ERROR, error);
			}
			if (callback == null) {
				return;
			}
			// onProgress is never called in this stub; the real client reports the upload progress
			// of file messages through it.
			if (error == null) {
				callback.onSuccess();
			} else {
				callback.onError(EMError.GENERAL_ERROR, error);
			}
		});
	}

	/**
	 * For tests: an incoming message (see EMMessage.createReceiveMessage) arrives. It is stored as
	 * unread and every event listener taking EventNewMessage is told, on the calling thread.
	 * Returns false, storing nothing, when nobody is logged in.
	 */
	public boolean deliverMessage(EMMessage message) {
		if (currentUser == null) {
			return false;
		}
		message.status = EMMessage.Status.SUCCESS;
		message.unread = true;
		getConversation(message).addMessage(message);
		notifyEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
		return true;
	}

	private void notifyEvent(EMNotifierEvent event) {
		List<EMEventListener> listeners = new ArrayList<EMEventListener>();
		synchronized (eventListeners) {
			for (Map.Entry<EMEventListener, EMNotifierEvent.Event[]> entry : eventListeners.entrySet()) {
				if (entry.getValue() == null || Arrays.asList(entry.getValue()).contains(event.getEvent())) {
					listeners.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : listeners) {
			listener.onEvent(event);
		}
	}

	/** Listens to all events; registering a listener again replaces its filter. */
	public void registerEventListener(EMEventListener listener) {
		registerEventListener(listener, null);
	}

	/** Listens to the given events only. */
	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, events);
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	/** Adding the same listener twice keeps one. */
	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/**
	 * Joins the room and calls back with it on a background thread. The stand-in has no room
	 * server, so a room's name is its id.
	 */
	public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
		worker.execute(() -> {
			if (currentUser == null) {
				callback.onError(EMError.GENERAL_ERROR, "not logged in");
				return;
			}
			EMChatRoom room = chatRooms.get(roomId);
			if (room == null) {
				room = new EMChatRoom(roomId, roomId);
				chatRooms.put(roomId, room);
			}
			callback.onSuccess(room);
		});
	}

	/** A joined room, null when not joined. */
	public EMChatRoom getChatRoom(String roomId) {
		return chatRooms.get(roomId);
	}

	public void leaveChatRoom(String roomId) {
		chatRooms.remove(roomId);
	}

	/** Kept for room events; the stand-in has no room server, so none come yet. */
	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		if (!chatRoomListeners.contains(listener)) {
			chatRoomListeners.add(listener);
		}
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		chatRoomListeners.remove(listener);
	}
}
