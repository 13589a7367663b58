package cn.jalvador.penkr.easeui.custom;

import com.easemob.chat.EMConversation;

/**
 * 聊天列表，条目选中对象 回调接口
 * 
 */
public interface ConversationSelectListener {

	/**
	 * 回调方法
	 * 
	 * @param conversation
	 *            会话对象
	 * @param syslabel
	 *            //系统分类
	 * @param custPrice
	 *            //顾客价值
	 */
	public void onConversationSelected(EMConversation conversation,
			String syslabel, String custPrice);
}
