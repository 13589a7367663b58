/*
 * Handles taps on chat list items. Avatar taps open a profile screen, bubble taps and long presses
 * defer to the fragment's optional chatRowCallback, and resend asks for confirmation first. A long
 * press stores the message in the fragment's pendingMessage, which the delete and copy actions of
 * MessageMenuCallback then act on.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Intent;
import android.os.Bundle;

import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.activity.CustomerInfoChangeActivity;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.fragmnet.MyChatDialogFragment;
import cn.jalvador.penkr.utils.LoginUser;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseAlertDialog;
import com.easemob.easeui.widget.EaseChatMessageList.MessageListItemClickListener;

class MessageItemClickListener implements MessageListItemClickListener {
	
	final MyEaseChatFragment fragment;

	MessageItemClickListener(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUserAvatarClick(String username) {
		// The chat partner's avatar opens CustomerInfoActivity with the fragment's userIdentity
		// and userType; any other username opens CustomerInfoChangeActivity with the logged-in
		// user's guideInfo in a bundle.
		if (username.equals(fragment.toUser)) {
			Intent intent = new Intent(fragment.getActivity(), CustomerInfoActivity.class);
			intent.putExtra("user_identity", fragment.userIdentity);
			intent.putExtra("type", fragment.userType);
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(), CustomerInfoChangeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("guideInfo", LoginUser.getInstance().guideInfo);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
		// chatRowCallback is optional and is notified only after the activity has started.
		if (fragment.chatRowCallback != null) {
			fragment.chatRowCallback.onAvatarClick(username);
		}
	}

	@Override
	public boolean onBubbleClick(EMMessage message) {
		if (fragment.chatRowCallback != null) {
			return fragment.chatRowCallback.onMessageBubbleClick(message);
		}
		// Without a chatRowCallback, every bubble click is reported as true.
		return true;
	}

	@Override
	public void onResendClick(final EMMessage message) {
		// A confirmed dialog resends the message through ResendConfirmCallback; cancelling does
		// nothing.
		new EaseAlertDialog(fragment.getActivity(), R.string.resend, R.string.confirm_resend, null,
				new ResendConfirmCallback(this, message), true).show();
	}

	@Override
	public void onBubbleLongClick(final EMMessage message) {
		// pendingMessage must be set before the dialog opens, because the menu callback reads it
		// when delete or copy is chosen; a later long press overwrites it.
		fragment.pendingMessage = message;
		MyChatDialogFragment dialogFragment = new MyChatDialogFragment();
		dialogFragment.setListener(new MessageMenuCallback(this));
		dialogFragment.show(fragment.getFragmentManager(), "delmsg");

		if (fragment.chatRowCallback != null) {
			fragment.chatRowCallback.onMessageBubbleLongClick(message);
		}
	}
}
