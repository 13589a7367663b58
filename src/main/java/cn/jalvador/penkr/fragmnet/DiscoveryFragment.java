/*
 * Shows promotions in a vertical list with pull-to-refresh, fetching them from the server with a
 * POST request. onCreateView wires up the list, adapter and refresh colours, then starts the first
 * load, and each swipe calls loadPromotions again. The loading flag is shared between
 * loadPromotions and onRefresh so that overlapping requests are skipped.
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

public class DiscoveryFragment extends ActivityFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_fragment_discovery, null);
        recyclerView= (RecyclerView) view.findViewById(R.id.discovery_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.discovery_swipfreshlayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        // The adapter is created before the first load, so the list already has an adapter when
        // the response handler is called.
        promotionAdapter=new PromotionAdapter(this);
        recyclerView.setAdapter(promotionAdapter);
        loadPromotions();
        return view;
    }
    public void loadPromotions(){
        // The flag is raised before the request goes out, so a swipe made while the request is
        // running does not start a second one.
        loading=true;
        // The paging arguments are the same on every call, so a refresh asks for the same page
        // again rather than the next one.
        HttpHelper.postRequest(ApiUrls.promotionUrl,  RequestParamsBuilder.createPageLimitParams(ApiUrls.promotionUrl, 10, 1),new DiscoveryResponseHandler(this,getActivity()));
    }

    private PromotionActionListener presenter=null;

    @Override
    public void onRefresh() {
        // If a load is already running, the swipe does nothing.
        if(!loading){
            loadPromotions();
        }
    }
}
