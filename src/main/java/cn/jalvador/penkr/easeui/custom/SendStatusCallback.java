/*
 * Posts a successfully sent message to the fragment's handler, tagged 10001 when its body is an
 * image and 10002 when it is text; any other body type posts nothing.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Message;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

class SendStatusCallback implements EMCallBack {

	final MyEaseChatFragment fragment;

	final EMMessage message;

	SendStatusCallback(MyEaseChatFragment fragment, EMMessage message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void onSuccess() {
		if (message.getBody() instanceof ImageMessageBody) {
			// A new Message is built for each call, and obj carries the EMMessage for
			// MessageHandler.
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
	 * The error code and text are received but nothing is done with them, and the same holds for
	 * progress.
	 */
	@Override
	public void onError(int code, String message) {

	}

	@Override
	public void onProgress(int progress, String status) {

	}

}
