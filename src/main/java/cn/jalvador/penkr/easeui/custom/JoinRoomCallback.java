/*
 * Receives the result of joining a chat room and moves success and failure work onto the UI thread
 * through runnables that share this callback's fragment and dialog.
 */
package cn.jalvador.penkr.easeui.custom;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class JoinRoomCallback implements EMValueCallBack {

	final MyEaseChatFragment fragment;
	final ProgressDialog dialog;

	JoinRoomCallback(MyEaseChatFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onRoomJoined(EMChatRoom room) {
		fragment.getActivity().runOnUiThread(new RoomJoinedRunnable(this, room));
	}

	@Override
	public void onError(final int error, String errorMsg) {
		EMLog.d("EaseChatFragment", "join room failure : " + error);
		// On failure, dismissing the dialog is posted to the UI thread and the hosting activity is
		// finished, which closes the chat.
		fragment.getActivity().runOnUiThread(new DismissDialogRunnable(this));
		fragment.getActivity().finish();
	}

	@Override
	public void onSuccess(Object value) {
		// The success value is cast to EMChatRoom; any other type throws ClassCastException.
		onRoomJoined((EMChatRoom) value);
	}
}
