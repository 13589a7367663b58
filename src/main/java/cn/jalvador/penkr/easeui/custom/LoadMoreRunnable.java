/*
 * Loads an older page of messages from the local database when the list is scrolled to the top,
 * anchored on the id of the first message shown. Further loading stops once a page comes back
 * short. The refresh spinner is turned off on every path.
 */
package cn.jalvador.penkr.easeui.custom;

import android.widget.Toast;

import cn.jalvador.penkr.R;

import com.easemob.chat.EMMessage;

import java.util.List;

class LoadMoreRunnable implements Runnable {

	final RefreshListener listener;

	LoadMoreRunnable(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Loads only when the first row is visible, loading is false and loadMoreEnabled is
		// true; otherwise a toast is shown.
		if (listener.fragment.listView.getFirstVisiblePosition() == 0 && !listener.fragment.loading
				&& listener.fragment.loadMoreEnabled) {// 是否需要从db里加载更多
			List<EMMessage> messages;
			try {
				// 1: one-to-one chat, otherwise group messages are loaded
				if (listener.fragment.chatType == MyEaseChatFragment.CHATTYPE_SINGLE) {
					// The adapter's item 0 is the oldest message shown, so its id marks where the
					// older page starts; pageSize sets how many messages to fetch.
					messages = listener.fragment.conversation.loadMoreMsgFromDB(
							listener.fragment.messageAdapter.getItem(0).getMsgId(), listener.fragment.pageSize);
				} else {
					messages = listener.fragment.conversation.loadMoreGroupMsgFromDB(
							listener.fragment.messageAdapter.getItem(0).getMsgId(), listener.fragment.pageSize);
				}
			} catch (Exception e) {
				// Any exception during the load stops the spinner and leaves loading and
				// loadMoreEnabled unchanged.
				listener.fragment.swipeRefreshLayout.setRefreshing(false);
				return;
			}
			if (messages.size() > 0) {
				// 刷新ui
				listener.fragment.messageAdapter.refreshSeekTo(messages.size() - 1);
				// A short page means the database holds no more: with pageSize 20 and 12 messages
				// returned, loadMoreEnabled turns false.
				if (messages.size() != listener.fragment.pageSize)
					listener.fragment.loadMoreEnabled = false;
			} else {
				listener.fragment.loadMoreEnabled = false;
			}
			listener.fragment.loading = false;
		} else {
			Toast.makeText(listener.fragment.getActivity(), listener.fragment.getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
		}
		listener.fragment.swipeRefreshLayout.setRefreshing(false);
	}
}
