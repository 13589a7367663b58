package cn.jalvador.penkr.common;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

/**
 * 新消息通知: a new message while no chat is open goes to the notifier. An open chat shows its
 * own messages and notifies the others itself.
 */
class ChatEventListener implements EMEventListener {

	final BaseApplication application;

	ChatEventListener(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// hasForegroundActivies follows MyEaseChatFragment's pushActivity and popActivity calls.
		// The cast below holds because new-message events carry an EMMessage.
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage && !EaseUI.getInstance().hasForegroundActivies()) {
			application.getNotifier().onNewMsg((EMMessage) event.getData());
		}
	}
}
