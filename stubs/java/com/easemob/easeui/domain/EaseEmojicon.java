// Stand-in for the chat UI kit (com.easemob.easeui): a big expression the input menu offers.
package com.easemob.easeui.domain;

public class EaseEmojicon {
	private final String identityCode;
	private final String name;

	public EaseEmojicon(String identityCode, String name) {
		this.identityCode = identityCode;
		this.name = name;
	}

	public String getIdentityCode() {
		return identityCode;
	}

	public String getName() {
		return name;
	}
}
