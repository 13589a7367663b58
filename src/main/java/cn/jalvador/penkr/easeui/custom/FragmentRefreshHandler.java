/*
 * Refreshes the conversation list once a contact request settles. What 11 (success) and what 12
 * (failure) both reload conversations, redraw the list and update MainActivity's badge when that
 * activity is the host. Only after a success does it scan contactFlags, and a single false flag is
 * enough to start a new contact request. What 13 requests contacts directly.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.Map;

import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.activity.MainActivity;

class FragmentRefreshHandler extends Handler {

	final MyEaseConversationListFragment fragment;

	FragmentRefreshHandler(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {

		boolean recheckNeeded = false;
		if (message.what == 11 || message.what == 12) {
			fragment.conversations.clear();
			fragment.conversations.addAll(fragment.loadConversations());
			fragment.conversationList.refresh();
			// The badge leaves out the hidden users that loadConversations has just marked.
			if (fragment.getActivity() instanceof MainActivity) {
				((MainActivity) fragment.getActivity()).refreshBadge();
			}
			// Scanned after loadConversations has run, so any flags it set during this reload are
			// included.
			if (MyEaseConversationListFragment.contactFlags != null
					&& message.what == 11) {
				Iterator iterator = MyEaseConversationListFragment.contactFlags
						.entrySet().iterator();

				while (true) {
					if (!iterator.hasNext()) {
						break;
					}

					Map.Entry entry = (Map.Entry) iterator.next();
					if (!((Boolean) entry.getValue()).booleanValue()) {
						recheckNeeded = true;
						break;
					}
				}

				if (recheckNeeded) {
					Logger.instance.debug("重新检查未找到的用户是否真的需要隐藏...");
					fragment.requestContacts();
				} else {
					Logger.instance.debug("检查结束，当前用户未隐藏错误...");
				}
			}
		}
		if (message.what == 13) {
			fragment.requestContacts();
		}

	}
}
