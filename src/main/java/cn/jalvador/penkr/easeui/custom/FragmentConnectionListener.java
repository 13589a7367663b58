/*
 * Forwards SDK connection events to the fragment's connectionHandler: what 1 on connect, what 0 on
 * disconnect. Error -1023 or CONNECTION_CONFLICT only sets isConflict and posts nothing.
 */
package cn.jalvador.penkr.easeui.custom;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;

class FragmentConnectionListener implements EMConnectionListener {

	final MyEaseConversationListFragment fragment;

	FragmentConnectionListener(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConnected() {
		fragment.connectionHandler.sendEmptyMessage(1);
	}

	@Override
	public void onDisconnected(int error) {
		if ((error == -1023) || (error == EMError.CONNECTION_CONFLICT)) {
			fragment.isConflict = true;
		} else
			fragment.connectionHandler.sendEmptyMessage(0);
	}
}
