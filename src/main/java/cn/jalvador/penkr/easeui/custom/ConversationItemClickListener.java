/*
 * Handles a tap on a conversation row by loading extra data cached for that chat. It queries the
 * local TempConversations table for rows of the logged-in guide and the tapped chat name. It then
 * splits the last row's ext on spaces into fragment.cachedArgs. Finally it passes the
 * conversation, with fields 1 and 3 as syslabel and custPrice, to the fragment's
 * ConversationSelectListener.
 */
package cn.jalvador.penkr.easeui.custom;

import android.view.View;
import android.widget.AdapterView;

import cn.jalvador.library.db.DatabaseManager;
import cn.jalvador.library.db.dao.TempConversationsDao;
import cn.jalvador.library.db.domain.TempConversations;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.utils.LoginUser;

import com.easemob.chat.EMConversation;

import de.greenrobot.dao.query.Query;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {

	final MyEaseConversationListFragment fragment;

	ConversationItemClickListener(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/*
		 * 取出该会话最近一条缓存的扩展信息
		 */
		Query<TempConversations> query = DatabaseManager
				.getDaoSession(BaseApplication.getInstance())
				.getConversationsDao()
				.queryBuilder()
				.where(TempConversationsDao.Properties.userIdentity.eq(LoginUser.getInstance().guideInfo.guide_identity),
						TempConversationsDao.Properties.chatname
								.eq(fragment.conversations.get(position).getUserName())).build();
		if (query.list() == null || query.list().size() == 0) {
			// With no cached row all four fields are empty strings, so the listener still gets two
			// non-null values.
			fragment.cachedArgs = new String[] { "", "", "", "" };
		} else {
			TempConversations conversation = query.list().get(
					query.list().size() - 1);
			// A null ext, or one of fewer than four fields, leaves the slots it lacks empty.
			fragment.cachedArgs = new String[] { "", "", "", "" };
			if (conversation.getExt() != null) {
				// Only the first four words are kept: ext "a b c d e" gives a, b, c, d and the
				// listener receives b and d, while ext "a b" gives b and an empty string.
				String[] ext = conversation.getExt().split(" ");
				System.arraycopy(ext, 0, fragment.cachedArgs, 0, Math.min(ext.length, 4));
			}

		}
		EMConversation conversation = fragment.conversationList.getConversation(position);
		fragment.conversationListener.onConversationSelected(conversation, fragment.cachedArgs[1], fragment.cachedArgs[3]);
	}
}
