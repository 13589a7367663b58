// Stand-in for the chat SDK (com.easemob): callback that returns a value (e.g. a joined chat room).
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int code, String message);
}
