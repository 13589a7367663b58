// Stand-in for the chat UI kit (com.easemob.easeui): the row of a file message, drawn as its text or digest.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * Drawn as a text row here, unlike the kit's file row, which shows the file's name, size and
 * download state.
 */
public class EaseChatRowFile extends EaseChatRowText {

	public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}
}
