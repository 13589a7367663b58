/*
 * Drives paging and pull-to-refresh for a fragment's list through state kept on that fragment.
 * onScrolled records the last visible position and enables the refresh layout only at the top.
 * onScrollStateChanged reads that stored position once scrolling settles, so the load check
 * depends on onScrolled having run first.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

import cn.jalvador.library.util.Logger;

class ActivityScrollListener extends OnScrollListener {
    final ActivityFragment fragment;
    
    ActivityScrollListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 停止滚动且已到最后一项时加载下一页
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !fragment.loading && fragment.lastVisiblePosition + 1 == fragment.promotionAdapter.getItemCount()) {
            
            // Page is advanced before loading; no page is asked for while one is loading.
            fragment.page++;
            // Reached when, for example, 20 items are shown and position 19 was last visible,
            // because 19 + 1 equals the item count of 20.
            Logger.instance.debug("上拉加载更多");
            fragment.loadPromotions(fragment.page, fragment.pageSize);
            
        }
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires a LinearLayoutManager. An empty list gives NO_POSITION, which is -1.
        fragment.lastVisiblePosition = ((LinearLayoutManager) fragment.layoutManager).findLastVisibleItemPosition();
        // Pull-to-refresh works only while item 0 is visible, so a downward drag in mid-list
        // scrolls the list instead of refreshing it.
        fragment.refreshLayout.setEnabled(((LinearLayoutManager) fragment.layoutManager).findFirstVisibleItemPosition() == 0);
    }
}
