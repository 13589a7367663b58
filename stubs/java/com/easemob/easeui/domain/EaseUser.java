// Stand-in for the chat UI kit (com.easemob.easeui): a chat user's profile as the kit shows it.
package com.easemob.easeui.domain;

public class EaseUser {
	private String nick;

	/** Null when no nickname is set. */
	public String getNick() {
		return nick;
	}
}
