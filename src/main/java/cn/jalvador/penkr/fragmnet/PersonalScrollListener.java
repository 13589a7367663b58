/*
 * Pages through the guide achievement list. When scrolling stops at the last item and no load is
 * running, it asks for the next page. onScrolled records the last visible position and turns on
 * pull-to-refresh only at the top.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jalvador.library.util.Logger;

class PersonalScrollListener extends RecyclerView.OnScrollListener {
    final PersonalFragment fragment;

    PersonalScrollListener(PersonalFragment personalFragment) {
        fragment = personalFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Adds one to pageNumber before the request; a failed load puts it back. No page is
            // asked for while one is loading.
            if (!fragment.loading && fragment.lastVisiblePosition + 1 == fragment.adapter.getItemCount()) {
                // Example: with 10 rows and the last visible position at 9, page 2 follows page 1.
                fragment.pageNumber = fragment.pageNumber + 1;
                Logger.instance.debug("上拉加载更多");
                fragment.loadPage(fragment.pageNumber, fragment.pageSize);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisiblePosition = ((LinearLayoutManager) fragment.layoutManager).findLastVisibleItemPosition();
        // Pull-to-refresh can start only while the first row is visible.
        fragment.refreshLayout.setEnabled(((LinearLayoutManager) fragment.layoutManager).findFirstVisibleItemPosition() == 0);
    }
}
