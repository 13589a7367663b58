/*
 * Shows a paged list of cards with pull-to-refresh, fetching pages over HTTP with a
 * CardStockResponseHandler that is given this fragment. It reads a "send" flag from its arguments,
 * so it must be given an arguments Bundle; a missing "send" key reads as false.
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
import cn.jalvador.penkr.model.Card;

import java.util.ArrayList;
import java.util.List;

public class CardStockFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public List<Card> cards=null;
    public int page=1;
    public int pageSize=10;

    CardStockAdapter adapter=null;
    boolean sendMode=false;
    private CardActionListener presenter=null;
    private RecyclerView recyclerView=null;
    SwipeRefreshLayout refreshLayout=null;


    /**
     * Parameter order is page size first, then page, matching createPageLimitParams.
     */
    public void loadCards(int pageSize,int page) {
        HttpHelper.postRequest(ApiUrls.cardUrl,
                RequestParamsBuilder.createPageLimitParams(ApiUrls.cardUrl,pageSize,page), new CardStockResponseHandler(this,this.getActivity()));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_card_stock, null);
        Bundle args=this.getArguments();
        // getArguments() returns null when no Bundle was set, which would fail here.
        sendMode=args.getBoolean("send");
        cards=new ArrayList<>();

        adapter=new CardStockAdapter(this);
        refreshLayout= (SwipeRefreshLayout)view.findViewById(R.id.csStockSwipe);
        recyclerView=(RecyclerView)view.findViewById(R.id.rvCardStock);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the list before the first request, so it starts out empty.
        adapter.setCards(cards);

        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(this);
        this.loadCards(pageSize,page);



        return view ;
    }

    @Override
    public void onRefresh() {
        // Unlike the first load, a refresh empties the list and redraws before asking for page 1
        // again; no flag stops it from overlapping a request still in flight.
        cards.clear();
        adapter.notifyDataSetChanged();
        page=1;
        this.loadCards(pageSize,page);
    }
}
