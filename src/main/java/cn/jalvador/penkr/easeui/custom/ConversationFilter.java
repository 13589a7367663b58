/*
 * Search filter for the conversation list. As Android's Filter works, performFiltering runs on a
 * worker thread and builds a result list, and publishResults runs on the main thread and copies it
 * into the adapter's shown conversations. Each conversation is matched by its display name. That
 * name is the group name for groups, else the contact nick when there is one, else the raw user
 * name.
 */
package cn.jalvador.penkr.easeui.custom;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

class ConversationFilter extends Filter {

	final ConversationAdapter adapter;

	List<EMConversation> conversations = null;

	public ConversationFilter(ConversationAdapter adapter, List conversations) {
		this.adapter = adapter;
		this.conversations = conversations;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		if (this.conversations == null) {
			this.conversations = new ArrayList();
		}
		// An empty query returns the adapter's full allConversations list, not this filter's own
		// source list.
		if ((constraint == null) || (constraint.length() == 0)) {
			results.values = adapter.allConversations;
			results.count = adapter.allConversations.size();
		} else {
			String prefix = constraint.toString();
			int count = this.conversations.size();
			ArrayList filteredList = new ArrayList();
			for (int i = 0; i < count; i++) {
				EMConversation conversation = this.conversations.get(i);
				String username = conversation.getUserName();
				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				if (group != null) {
					username = group.getGroupName();
				} else {
					// 如果是单聊,获取联系人昵称
					EaseUser userinfo = EaseUserUtils.getUserInfo(username);
					if (userinfo != null && userinfo.getNick() != null) {
						username = userinfo.getNick();
					}
				}
				// Matching is case-sensitive against the whole name or any space-separated word.
				// With the nick "Li Ming", prefix "Mi" fails the whole name but matches "Ming".
				// The break keeps a conversation from being added twice.
				if (username.startsWith(prefix)) {
					filteredList.add(conversation);
				} else {
					String[] words = username.split(" ");
					int wordCount = words.length;
					for (int j = 0; j < wordCount; j++) {
						String word = words[j];
						if (word.startsWith(prefix)) {
							filteredList.add(conversation);
							break;
						}
					}
				}
			}
			results.values = filteredList;
			results.count = filteredList.size();
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		this.adapter.conversations.clear();
		this.adapter.conversations.addAll((List) results.values);

		// An empty result invalidates the list instead of setting notifyPending and notifying a
		// change.
		if (results.count > 0) {
			this.adapter.notifyPending = true;
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.notifyDataSetInvalidated();
		}
	}
}
