// Stand-in for the chat UI kit (com.easemob.easeui): the row of a voice message; a tap plays it.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

public class EaseChatRowVoice extends EaseChatRowText {

	/** One recording plays at a time. */
	static MediaPlayer player;

	public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onSetUpView() {
		contentView.setText("🔊 " + ((VoiceMessageBody) message.getBody()).getLength() + "''");
	}

	@Override
	protected void onBubbleClick() {
		if (player != null) {
			player.release();
			player = null;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(context, EaseChatRowImage.fileUri(message));
			player.prepare();
			player.start();
		} catch (Exception e) {
			Toast.makeText(context, "无法播放", Toast.LENGTH_SHORT).show();
		}
	}
}
