package cn.jalvador.penkr.easeui.custom;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

/**
 * While a chat is in front: a new message of that chat is shown in it, one of another chat is
 * notified.
 */
class ChatNewMessageListener implements EMEventListener {

	final MyEaseChatFragment fragment;

	ChatNewMessageListener(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// The cast holds because onResume registers this listener only for EventNewMessage.
		EMMessage message = (EMMessage) event.getData();
		// messageAdapter is null until a chat room is joined. The adapter reloads on its own handler,
		// so this may run on any thread.
		if (message.getUserName().equals(fragment.toUser)) {
			if (fragment.messageAdapter != null) {
				fragment.messageAdapter.reloadAndScrollToBottom();
			}
		} else {
			EaseUI.getInstance().getNotifier().onNewMsg(message);
		}
	}
}
