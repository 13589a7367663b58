/*
 * Handles send-success messages posted by the send callbacks, passing the EMMessage in obj to
 * MessageSender according to the what code.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMMessage;

class MessageHandler extends Handler {
	
	final MyEaseChatFragment fragment;

	MessageHandler(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	// 10001: image message sent, 10002: text message sent
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10001) {
			// Messages with any other what code are dropped.
			MessageSender.postImageMessage((EMMessage) msg.obj);
		} else if (msg.what == 10002) {
			MessageSender.postTextMessage((EMMessage) msg.obj);
		}
	}
}
