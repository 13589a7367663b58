// Stand-in for the chat UI kit (com.easemob.easeui): the row of a video message, drawn as its text or digest.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * Drawn as a text row here, unlike the kit's video row, which shows a thumbnail and plays the
 * video on tap.
 */
public class EaseChatRowVideo extends EaseChatRowText {

	public EaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}
}
