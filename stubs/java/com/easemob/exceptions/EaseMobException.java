// Stand-in for the chat SDK (com.easemob): checked exception, e.g. for a missing message attribute.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
