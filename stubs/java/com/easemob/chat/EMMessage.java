// Stand-in for the chat SDK (com.easemob): a chat message with a body and string/boolean/int/JSON
// attributes.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public Direct direct;
	public Status status = Status.CREATE;

	private final Type type;
	private final String msgId = UUID.randomUUID().toString();
	private final long msgTime = System.currentTimeMillis();
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	private String from;
	private String to;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	boolean unread;
	volatile EMCallBack messageStatusCallback;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/** From the logged-in user; set the receiver with setReceipt. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** To the logged-in user; set the sender with setFrom. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.to = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** Told when a send of this message ends, besides the send's own callback. */
	public void setMessageStatusCallback(EMCallBack callback) {
		messageStatusCallback = callback;
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	/** The receiver: a user, or a group or room id. */
	public void setReceipt(String to) {
		this.to = to;
	}

	/** The conversation this message belongs to: the peer, or the group or room id. */
	public String getUserName() {
		if (chatType == ChatType.Chat && direct == Direct.RECEIVE) {
			return from;
		}
		return to;
	}

	public synchronized void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public synchronized void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public synchronized void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public synchronized void setAttribute(String key, JSONObject value) {
		attributes.put(key, value);
	}

	/** Any attribute as text (a JSON attribute as its JSON text); throws when it is not set. */
	public synchronized String getStringAttribute(String key) throws EaseMobException {
		Object value = attributes.get(key);
		if (value == null) {
			throw new EaseMobException("attribute " + key + " not found");
		}
		return value.toString();
	}

	public synchronized String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value == null ? defaultValue : value.toString();
	}

	/** A JSON attribute, or a string attribute holding JSON text. */
	public synchronized JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
		Object value = attributes.get(key);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		if (value == null) {
			throw new EaseMobException("attribute " + key + " not found");
		}
		try {
			return new JSONObject(value.toString());
		} catch (JSONException e) {
			throw new EaseMobException("attribute " + key + " is not a JSON object");
		}
	}

	public synchronized boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	public synchronized int getIntAttribute(String key, int defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}
}
