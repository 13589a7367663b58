/*
 * Maps text messages whose "type" attribute is "activity", "goods" or "cards" to custom chat row
 * views and numeric row type codes. The fragment's activity is used as the view context.
 */
package cn.jalvador.penkr.easeui.custom;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

final class CustomChatRowProvider implements EaseCustomChatRowProvider {
	
	final MyChatFragment fragment;

	CustomChatRowProvider(MyChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public EaseChatRow getCustomChatRow(EMMessage message, int position,	BaseAdapter adapter) {
		// Non-text messages and any other "type" value fall through to null here and to type 0
		// below.
		if (message.getType() == EMMessage.Type.TXT) {
			if (message.getStringAttribute("type","").equals("activity")){
				return new ActivityChatRow(fragment.getActivity(), message, position, adapter);
			}else if(message.getStringAttribute("type","").equals("goods")){
				return new GoodsChatRow(fragment.getActivity(),message,position,adapter);
			}else if (message.getStringAttribute("type","").equals("cards")){
				return new CardChatRow(fragment.getActivity(),message,position,adapter);
			}
		}
		return null;
	}

	@Override
	public int getCustomChatRowType(EMMessage message) {
		// Each payload type gets one code per direction, with sent odd and received even: a
		// received "goods" message returns 4, and a sent "cards" message returns 5.
		if (message.getType() == EMMessage.Type.TXT) {
			if (message.getStringAttribute("type","").equals("activity")){
				return message.direct == EMMessage.Direct.RECEIVE ? 2 : 1; 
			}else if(message.getStringAttribute("type","").equals("goods")){
				return message.direct == EMMessage.Direct.RECEIVE ? 4 : 3;
			}else if (message.getStringAttribute("type","").equals("cards")){
				return message.direct == EMMessage.Direct.RECEIVE ? 6 : 5;
			}
		}
		return 0;
	}
	
	@Override
	public int getCustomChatRowTypeCount() {
		// Six matches the codes 1 through 6 returned above.
		return 6;
	}
	
}
