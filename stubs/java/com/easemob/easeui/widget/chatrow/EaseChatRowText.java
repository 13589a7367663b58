// Stand-in for the chat UI kit (com.easemob.easeui): the row of a text message, also the base of
// the kit's other rows, which share its layout.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.R;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseSmileUtils;

public class EaseChatRowText extends EaseChatRow {

	protected TextView contentView;

	public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message
				: R.layout.ease_row_sent_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	/** Text messages show their text; the other kinds show their digest. */
	@Override
	protected void onSetUpView() {
		if (message.getBody() instanceof TextMessageBody) {
			contentView.setText(EaseSmileUtils.getSmiledText(context, ((TextMessageBody) message.getBody()).getMessage()),
					TextView.BufferType.SPANNABLE);
		} else {
			contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
		}
	}

	@Override
	protected void onUpdateView() {
	}

	@Override
	protected void onBubbleClick() {
	}
}
