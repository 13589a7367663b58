// Stand-in for the chat UI kit (com.easemob.easeui): profile lookup. The app sets no profile
// provider, so no profile is known.
package com.easemob.easeui.utils;

import com.easemob.easeui.domain.EaseUser;

public class EaseUserUtils {

	/** Null: no profile provider is set. */
	public static EaseUser getUserInfo(String username) {
		return null;
	}
}
