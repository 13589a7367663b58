package cn.jalvador.penkr.easeui.custom;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Callbacks the chat uses for avatar, bubble and extend-menu clicks, selection and custom row
 * types.
 */
public interface ChatRowCallback{
	public void onMessageSelected(EMMessage message);
	public void onAvatarClick(String username);
	/**
	 * Returns whether the click was handled.
	 */
	boolean onExtendMenuItemClick(int itemId,View view);
	public boolean onMessageBubbleClick(EMMessage message);
	public void onMessageBubbleLongClick(EMMessage message);
	public EaseCustomChatRowProvider getCustomRowProvider();
}
