/*
 * Shows a promotion list with pull-to-refresh. onCreateView sets up the list, a
 * SendActivityAdapter and the refresh layout, then calls loadData. loadData marks loading and
 * posts a page request to promotionUrl with a SendActivityResponseHandler that holds this
 * fragment. onRefresh asks again only when no load is marked as running.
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

/**
 * 首页促销活动
 */
public class SendActivityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView = null;

    SendActivityAdapter adapter = null;

    private PromotionActionListener dataHolder = null;


    public SendActivityFragment() {
    }

    SwipeRefreshLayout refreshLayout = null;

    /**
     * Only set true within this class; while it stays true, onRefresh sends nothing.
     */
    boolean loading = false;

    public void loadData() {
        loading = true;
        // The request is always page 1 with a limit of 10; no other page is asked for from this
        // class.
        HttpHelper.postRequest(ApiUrls.promotionUrl, RequestParamsBuilder.createPageLimitParams(ApiUrls.promotionUrl, 10, 1), new SendActivityResponseHandler(SendActivityFragment.this, getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.fragment_promotion, null);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.promotion_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout = (SwipeRefreshLayout) itemView.findViewById(R.id.promotion_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        adapter = new SendActivityAdapter(this);
        recyclerView.setAdapter(adapter);
        // Data is requested as soon as the view exists, before the user swipes.
        loadData();
        return itemView;
    }

    @Override
    public void onRefresh() {
        // A swipe during a marked load sends nothing new.
        if (!loading) {
            loadData();
        }
    }

}
