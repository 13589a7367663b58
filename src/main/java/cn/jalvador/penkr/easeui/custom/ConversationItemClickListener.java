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
				.getTempConversationsDao()
				.queryBuilder()
				.where(TempConversationsDao.Properties.UserIdentity.eq(LoginUser.getInstance().guideInfo.guide_identity),
						TempConversationsDao.Properties.Chatname
								.eq(fragment.conversationList.get(position).getUserName())).build();
		if (query.list() == null || query.list().size() == 0) {
			// Four slots, so that indexes 1 and 3 below are always present when nothing is cached.
			fragment.extInfo = new String[] { "", "", "", "" };
		} else {
			TempConversations conversation = query.list().get(
					query.list().size() - 1);
			if (conversation.getExt() != null) {
				// If the ext is null, extInfo keeps the value from a previous click. A split
				// giving fewer than four fields makes index 3 throw.
				fragment.extInfo = conversation.getExt().split(" ");
			}

		}
		EMConversation conversation = fragment.conversationListView.getConversation(position);
		fragment.selectListener.onConversationSelected(conversation, fragment.extInfo[1], fragment.extInfo[3]);
	}
}
