package cn.jalvador.penkr.common;

import android.content.Intent;

import cn.jalvador.penkr.activity.ChatActivity;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.utils.EaseCommonUtils;

/**
 * 通知栏内容: the customer's name (the message's "name" attribute, else the chat name) and the
 * message; a tap opens the chat with that customer.
 */
class ChatNotificationInfoProvider implements EaseNotifier.EaseNotificationInfoProvider {

	final BaseApplication application;

	ChatNotificationInfoProvider(BaseApplication application) {
		this.application = application;
	}

	@Override
	public String getDisplayedText(EMMessage message) {
		// The title and digest are joined by ": ", e.g. title "A" and digest "hi" give "A: hi".
		return getTitle(message) + ": " + EaseCommonUtils.getMessageDigest(message, application);
	}

	@Override
	public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
		// One customer: the message itself; several: how many wrote how much.
		if (fromUsersNum == 1) {
			return EaseCommonUtils.getMessageDigest(message, application);
		}
		// e.g. 3 senders and 7 messages give "3个联系人，发来了7条消息".
		return fromUsersNum + "个联系人，发来了" + messageNum + "条消息";
	}

	@Override
	public String getTitle(EMMessage message) {
		return message.getStringAttribute("name", message.getFrom());
	}

	@Override
	public int getSmallIcon(EMMessage message) {
		// The application's own icon is used, so no separate notification icon is needed.
		return application.getApplicationInfo().icon;
	}

	@Override
	public Intent getLaunchIntent(EMMessage message) {
		// The extras ChatActivity reads, as ConversationClickListener passes them.
		return new Intent(application, ChatActivity.class)
				.putExtra("userId", message.getFrom())
				.putExtra("user_name", message.getStringAttribute("name", ""))
				.putExtra("user_identity", message.getStringAttribute("user_identity", ""))
				.putExtra("type", message.getStringAttribute("chat_tmp", ""));
	}
}
