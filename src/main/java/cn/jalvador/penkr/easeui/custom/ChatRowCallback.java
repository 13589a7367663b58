package cn.jalvador.penkr.easeui.custom;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Callbacks the chat row list uses for selection, long press, deletion checks, resend and custom
 * row types.
 */
public interface ChatRowCallback{
	public void onMessageSelected(EMMessage message);
	public void onTextSelected(String text);
	/**
	 * Returns whether the long press was handled.
	 */
	boolean onItemLongPress(int position,View view);
	public boolean isMessageDeletable(EMMessage message);
	public void onMessageResend(EMMessage message);
	public EaseCustomChatRowProvider getCustomRowProvider();
}
