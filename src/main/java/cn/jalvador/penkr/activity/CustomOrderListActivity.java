/*
 * Shows one customer's orders, page by page, in a RecyclerView wrapped in a pull-to-refresh
 * layout. initViews wires the adapter to the orders list, attaches the scroll and item-click
 * listeners, and then requests the first page. loadOrders posts the user identity, page number and
 * page size to the order endpoint and passes the reply to CustomOrderListHandler. onRefresh goes
 * back to page 1 before loading again. The page, loading, allLoaded and lastVisibleItem fields
 * have package access, so the listener and handler objects created here, which receive this
 * activity, can read and change them.
 */
package cn.jalvador.penkr.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.adapter.OrderAdapter;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.OrderBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page numbers start at 1; onRefresh sets this back to 1.
     */
    int page = 1;
    boolean allLoaded = false;
    /**
     * Each request asks the server for this many orders.
     */
    private final int pageSize = 10;  // 每页数量
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh = null;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    OrderAdapter adapter;
    /**
     * The adapter is given this list in initViews, so the adapter is bound to this instance.
     */
    List<OrderBasicInfo> orders = new ArrayList<OrderBasicInfo>();
    /**
     * Comes from the "user_identity" intent extra and stays null if that extra is missing; it is
     * sent with every page request.
     */
    private String userIdentity = null;
    /**
     * loadOrders sets this to true before each request; no code in this class sets it back to
     * false.
     */
    boolean loading = false;  // 是否正在加载
    int lastVisibleItem;
    public static String crmKey = "is_crm";

    private void initViews() {

        this.showTitleBar(this, "订单记录");
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_order);
        progressBar = (ProgressBar) this.findViewById(R.id.horizontal_progress_bar);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_orders);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OrderAdapter(this);
        recyclerView.setAdapter(adapter);

        // This must be read before the loadOrders call below, which sends it as a request
        // parameter.
        userIdentity = this.getIntent().getStringExtra("user_identity");

        adapter.setOrders(orders);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setOnScrollListener(new CustomOrderScrollListener(this));

        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        adapter.setListener(new CustomOrderItemClickListener(this));

        // The first page is requested once the views are wired; the progress bar is made visible
        // only after the request has been posted.
        this.loadOrders();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {

        // A pull-to-refresh reloads from the first page rather than fetching the next one.
        this.page = 1;
        this.loadOrders();
    }

    final void loadOrders() {

        this.loading = true;
        // The refresh spinner is switched on for every load, not only for swipes, so the first
        // load from initViews shows it as well.
        this.swipeRefresh.setRefreshing(true);
        // page and pageSize are sent as strings; the first request sends "1" and "10".
        HttpHelper.postRequest(ApiUrls.orderUserUrl,
                RequestParamsBuilder.createUserIdentityPageParams(ApiUrls.orderUserUrl, userIdentity, page + "", pageSize + ""),
                new CustomOrderListHandler(this, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order_list);
        // initViews calls findViewById, so setContentView has to run first.
        initViews();
    }
}
