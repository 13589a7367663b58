/*
 * Holds a fragment and a message and, when run, shows that message as a short toast in the
 * fragment's activity.
 */
package cn.jalvador.penkr.easeui.custom;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final MyEaseChatFragment fragment;
    final String message;

	ToastRunnable(MyEaseChatFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT)
				.show();
	}

}
