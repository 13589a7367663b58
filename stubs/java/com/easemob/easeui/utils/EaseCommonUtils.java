// Stand-in for the chat UI kit (com.easemob.easeui): a one-line digest of a message for lists and
// notifications.
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class EaseCommonUtils {

	/** The text of a text message, a bracketed label for the other kinds. */
	public static String getMessageDigest(EMMessage message, Context context) {
		// Context is ignored here; the kit reads these labels from resources.
		switch (message.getType()) {
		case TXT:
			return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case LOCATION:
			return "[位置]";
		case FILE:
			return "[文件]";
		default:
			return "";
		}
	}
}
