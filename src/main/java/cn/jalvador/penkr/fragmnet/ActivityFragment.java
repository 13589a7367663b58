/*
 * Shows a paged list of promotions with pull-to-refresh. onCreateView wires the list, the scroll
 * listener and the swipe layout, then requests the first page and registers with RefreshNotifier.
 * Requests go out through HttpHelper with a DiscoveryResponseHandler that is handed this fragment.
 * A refresh, started by a swipe or by notifier code 10001, resets to page 1 and empties the list.
 * It then reloads unless a request is already marked as loading.
 */
package cn.jalvador.penkr.fragmnet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.Promotions;
import cn.jalvador.penkr.utils.RefreshNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Observer {
    private RecyclerView recyclerView = null;
    RecyclerView.LayoutManager layoutManager; //布局管理器
    PromotionAdapter promotionAdapter = null;
    private PromotionActionListener presenter=null;
    SwipeRefreshLayout refreshLayout = null;

    public void loadPromotions(int pageIndex, int pageSize) {
        // Marks a request in flight so that onRefresh skips starting another one; nothing in this
        // class sets it back to false.
        this.loading = true;
        // The builder takes the page size first, then the page.
        HttpHelper.postRequest(ApiUrls.promotionUrl,
                RequestParamsBuilder.createPageLimitParams(ApiUrls.promotionUrl, pageSize, pageIndex), new DiscoveryResponseHandler(this, getActivity()));
    }

    int lastVisiblePosition;
    boolean loading=false;
    /**
     * Pages start at 1, and onRefresh puts the counter back to 1.
     */
    int page=1;
    int pageSize=10;
    /**
     * Backing list for the adapter; onRefresh empties it and hands it back before reloading.
     */
    List<Promotions> promotions=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, null);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.rvacStock);
        recyclerView.setLayoutManager(layoutManager);
        // Scroll listener receives this fragment so it can read loading, page and lastVisiblePosition.
        recyclerView.setOnScrollListener(new ActivityScrollListener(this));


        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.acSwipe);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(this);



        promotionAdapter = new PromotionAdapter(this);

        recyclerView.setAdapter(promotionAdapter);
        loadPromotions(page, pageSize);

        RefreshNotifier.getInstance().addObserver(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefreshNotifier.getInstance().deleteObserver(this); //解除观察者
    }

    @Override
    public void onRefresh() {
        page=1;
        promotions.clear();
        // The emptied list is given to the adapter and redrawn first, so old rows vanish even when
        // no new request is sent.
        promotionAdapter.setPromotions(promotions);
        promotionAdapter.notifyDataSetChanged();
        if(!loading)
            loadPromotions(page,pageSize);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other event codes from the notifier are ignored.
        if(RefreshNotifier.isPending(10001))
            this.onRefresh();
    }
}
