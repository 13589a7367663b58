/*
 * On pull-to-refresh, runs LoadMoreRunnable after a 600 ms delay on a Handler tied to the calling
 * thread's looper.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final MyEaseChatFragment fragment;

	RefreshListener(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new LoadMoreRunnable(this), 600);
	}
}
