// Stand-in for the chat SDK (com.easemob): error codes passed to callbacks and connection listeners.
package com.easemob;

public class EMError {
	public static final int GENERAL_ERROR = -1;
	public static final int CONNECTION_CLOSED = -1003;
	public static final int INVALID_USER_OR_PASSWORD = -1005;
	/** The account logged in on another device. */
	public static final int CONNECTION_CONFLICT = -1014;
}
