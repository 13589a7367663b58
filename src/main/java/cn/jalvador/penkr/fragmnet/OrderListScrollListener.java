/*
 * Loads the next page of orders when scrolling stops with the last item visible. Pull-to-refresh
 * works only while the first item is visible. onScrolled keeps scrollPosition up to date, and
 * onScrollStateChanged tests it.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jalvador.library.util.Logger;

class OrderListScrollListener extends RecyclerView.OnScrollListener {
    final OrderListFragment fragment;

    OrderListScrollListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: with 20 items, a load starts when the last visible position is 19.
            if (fragment.scrollPosition + 1 == fragment.orderAdapter.getItemCount()) {
                fragment.bottomLayout.setVisibility(View.VISIBLE);
                Logger.instance.debug("上拉加载更多");
                // On the search page an empty search box loads nothing, though the bottom layout
                // is already showing.
                if (fragment.isSearchPage) {
                    String searchText = fragment.searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        // Search results are asked for with status "0", the typed text and the
                        // current cursor.
                        fragment.loadOrders("0", searchText, fragment.beforeOrder);
                        return;
                    }
                    return;
                }
                // Outside search, each stop at the end sends a request with the current status and
                // cursor.
                fragment.loadOrders(fragment.orderStatus, null, fragment.beforeOrder);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.scrollPosition = ((LinearLayoutManager) fragment.layoutManager).findLastVisibleItemPosition();
        fragment.refreshLayout.setEnabled(((LinearLayoutManager) fragment.layoutManager).findFirstVisibleItemPosition() == 0);
    }
}
