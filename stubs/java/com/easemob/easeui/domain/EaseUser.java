// Stand-in for the chat UI kit (com.easemob.easeui): a chat user's profile as the kit shows it.
package com.easemob.easeui.domain;

public class EaseUser {
	private final String username;
	private String nick;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	/** Null when no nickname is set. */
	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
