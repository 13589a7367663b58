/*
 * Drives paging and pull-to-refresh for GoodFragment's goods RecyclerView. onScrolled records the
 * last visible position and enables the refresh layout only while the first item is visible. When
 * scrolling stops with the last item visible, onScrollStateChanged bumps currentPage and requests
 * that page with the current category or search text. GoodListResponseHandler appends the results
 * and steps currentPage back on failure.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jalvador.library.util.Logger;

class GoodListScrollListener extends RecyclerView.OnScrollListener {
    final GoodFragment fragment;

    GoodListScrollListener(GoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // For example, with 20 items the last index is 19, and 19 + 1 == 20 triggers a load.
        // lastVisiblePosition comes from the most recent onScrolled call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisiblePosition + 1 == fragment.goodAdapter.getItemCount()) {
            fragment.currentPage++;
            fragment.loadMoreLayout.setVisibility(View.VISIBLE);
            Logger.instance.debug("上拉加载更多");
            // Outside search, a set categoryId keeps further pages inside the chosen category.
            if (!fragment.inSearchPage) {
                if (fragment.categoryId != null) {
                    fragment.loadGoods(fragment.categoryId, null, fragment.currentPage, fragment.pageSize);
                } else {
                    fragment.loadGoods(null, null, fragment.currentPage, fragment.pageSize);
                }
            } else {
                // The search text is sent without its spaces, as on the first search.
                fragment.loadGoods(null, fragment.searchEdit.getText().toString().replace(" ", ""), fragment.currentPage, fragment.pageSize);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The casts below require fragment.layoutManager to be a LinearLayoutManager or a subclass
        // of it.
        super.onScrolled(recyclerView, dx, dy);
        //通过 LayoutManager 找到当前显示的最后的 item 的 position
        fragment.lastVisiblePosition = ((LinearLayoutManager) fragment.layoutManager).findLastVisibleItemPosition();

        //通过 LayoutManager 找到当前显示的第一个 item 的 position
        int topPosition = ((LinearLayoutManager) fragment.layoutManager).findFirstVisibleItemPosition();

        // Refresh is allowed only at the very top, so a downward swipe in mid-list scrolls instead
        // of refreshing.
        fragment.refreshLayout.setEnabled(topPosition == 0);
    }
}
