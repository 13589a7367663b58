/*
 * Carries out the long-press menu actions on the fragment's pendingMessage. Delete removes the
 * message from the conversation by id and refreshes the adapter. Copy puts the message text on the
 * clipboard.
 */
package cn.jalvador.penkr.easeui.custom;

import android.text.Spannable;

import cn.jalvador.penkr.fragmnet.ChatActionCallback;

import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.utils.EaseSmileUtils;

class MessageMenuCallback implements ChatActionCallback {

	final MessageItemClickListener listener;

	MessageMenuCallback(MessageItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDelete() {
		listener.fragment.conversation.removeMessage(listener.fragment.pendingMessage.getMsgId());
		listener.fragment.messageAdapter.requestRefresh();
	}

	@Override
	public void onCopy() {
		// Only a text body has anything to copy.
		if (!(listener.fragment.pendingMessage.getBody() instanceof TextMessageBody)) {
			return;
		}
		TextMessageBody txtBody = (TextMessageBody) listener.fragment.pendingMessage.getBody();

		// The text is run through EaseSmileUtils and turned back into a plain string before
		// copying.
		Spannable span = EaseSmileUtils.getSmiledText(listener.fragment.getActivity(), txtBody.getMessage());

		listener.fragment.copyToClipboard(span.toString());

	}

	@Override
	public void onCancel() {

	}

}
