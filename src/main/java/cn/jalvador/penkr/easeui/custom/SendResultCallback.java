/*
 * After a message send succeeds, posts it to the fragment's handler with what 10001 for an image
 * body or 10002 for a text body; other body types post nothing.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Message;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

class SendResultCallback implements EMCallBack {

	final MyEaseChatFragment fragment;
	final EMMessage message;

	SendResultCallback(MyEaseChatFragment fragment, EMMessage message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void onSuccess() {
		if (message.getBody() instanceof ImageMessageBody) {
			// The message object travels in obj so that MessageHandler can pass it on.
			Message msg = new Message();
			msg.what = 10001;
			msg.obj = message;
			fragment.handler.sendMessage(msg);
		} else if (message.getBody() instanceof TextMessageBody) {
			Message msg = new Message();
			msg.what = 10002;
			msg.obj = message;
			fragment.handler.sendMessage(msg);
		}
	}

	/**
	 * Failures and progress updates take no action here.
	 */
	@Override
	public void onError(int code, String error) {

	}

	@Override
	public void onProgress(int progress, String status) {

	}
}
