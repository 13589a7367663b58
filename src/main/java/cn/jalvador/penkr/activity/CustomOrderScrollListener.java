/*
 * Drives load-more paging for the custom order list. onScrolled records the last visible row and
 * enables pull-to-refresh only while the first row is visible; onScrollStateChanged, when
 * scrolling stops on the last row, either toasts that nothing more exists or raises the page and
 * calls loadOrders, unless a load is already running.
 */
package cn.jalvador.penkr.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.widget.Toast;

import cn.jalvador.library.util.Logger;

final class CustomOrderScrollListener extends OnScrollListener {

	final CustomOrderListActivity activity;
	
	CustomOrderScrollListener(CustomOrderListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// idle with the last item visible: load the next page
		if (newState == RecyclerView.SCROLL_STATE_IDLE && (activity.lastVisibleItem + 1) == activity.adapter.getItemCount()) {
			Logger.instance.debug("上拉加载更多");
			// A true allLoaded means everything is loaded; see CustomOrderListHandler.
			if(activity.allLoaded){
				
				Toast.makeText(activity.getApplicationContext(), "没有更多", Toast.LENGTH_SHORT).show();
			}
			else if (!activity.loading) {
				// The page is raised before the request; CustomOrderListHandler lowers it again if
				// the request fails.
				activity.page = activity.page + 1;
				activity.loadOrders();
			}
        }
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		
		// layoutManager must be a LinearLayoutManager, or these casts throw.
		activity.lastVisibleItem = ((LinearLayoutManager) activity.layoutManager).findLastVisibleItemPosition();

        activity.swipeRefresh.setEnabled(((LinearLayoutManager) activity.layoutManager).findFirstVisibleItemPosition() == 0 );
	}

}
