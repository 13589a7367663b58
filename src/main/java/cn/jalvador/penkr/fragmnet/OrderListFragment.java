/*
 * Lists orders for a clerk or for a store, paged by a beforeOrder cursor, with a status filter
 * popup in normal mode and a keyword search in search mode. onCreateView reads is_clerk and
 * isSearchPage from the arguments, then binds views, builds the adapter, attaches listeners and
 * builds the status list, in that order, and outside search mode requests the first page.
 * Responses go to OrderListResponseHandler, and scrolling, status picks and popup dismissal are
 * handled by separate classes given this fragment, which can reach its package-private state.
 * Refresh and a new search reset the cursor and clear the list before requesting again.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.DisplayUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.activity.CustomOrderListActivity;
import cn.jalvador.penkr.activity.OrderDetailActivity;
import cn.jalvador.penkr.activity.OrderSearchActivity;
import cn.jalvador.penkr.adapter.OnOrderClickListener;
import cn.jalvador.penkr.adapter.GuideOrderAdapter;
import cn.jalvador.penkr.adapter.OrderStatusAdapter;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.OrderBasicInfo;
import cn.jalvador.penkr.model.OrderStatus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 订单列表
 * 
 */
public class OrderListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		TextView.OnEditorActionListener, OnOrderClickListener {
	List<OrderBasicInfo> orders = new ArrayList<OrderBasicInfo>();
	SwipeRefreshLayout refreshLayout = null;
	private RecyclerView orderRecycler = null;
	GuideOrderAdapter orderAdapter = null;
	ImageView filterIcon = null;
	// 气泡布局
	PopupWindow statusPopup = null;
	// 状态布局
	private ListView statusListView = null;
	// 筛选按钮布局
	private LinearLayout filterButtonLayout = null;
	// 筛选布局
	private RelativeLayout filterLayout;
	// 搜索栏布局
	private RelativeLayout searchBarLayout;
	private TextView emptyText;
	private TextView backText;
	EditText searchEdit;
	private ImageView searchIcon;
	ProgressBar progressBar;
	// 是否是导购
	private boolean isClerk;
	// 滑动的item位置
	int scrollPosition;
	// 是否是搜索界面
	boolean isSearchPage = false;
	// 正在刷新
	private boolean refreshing = false;
	// 标志位，是否是气泡
	boolean popupShowing = false;
	// 是否还有更多内容
	boolean allLoaded = false;
	// 订单的状态,最新的状态
	String orderStatus = "0";
	// 选择状态下标
	int selectedStatusIndex = 0;
	/**
	 * Paging cursor sent with each request; null asks for the first page, and both refresh and a
	 * new search set it back to null.
	 */
	String beforeOrder = null;
	List<OrderStatus> statusList;
	OrderStatusAdapter statusAdapter;
	// 底部布局
	LinearLayout bottomLayout = null;
	RecyclerView.LayoutManager layoutManager;
	// 顶部头部导航
	TextView titleText;
	// 订单排序
	Comparator<OrderBasicInfo> orderComparator = new OrderIdComparator(this);

	private void bindViews(LinearLayout root) {
		orderRecycler = (RecyclerView) root
				.findViewById(R.id.list_tasks_recycler);
		refreshLayout = (SwipeRefreshLayout) root
				.findViewById(R.id.swipe_layout_tasks);
		bottomLayout = (LinearLayout) root
				.findViewById(R.id.layout_inner_bottom);
		filterIcon = (ImageView) root
				.findViewById(R.id.image_filter_triangle);
		filterButtonLayout = (LinearLayout) root
				.findViewById(R.id.layout_filter_triangle);
		filterLayout = (RelativeLayout) root
				.findViewById(R.id.layout_filter);
		searchBarLayout = (RelativeLayout) root.findViewById(R.id.layout_search_task);
		titleText = (TextView) root.findViewById(R.id.text_title_task);
		emptyText = (TextView) root
				.findViewById(R.id.text_order_tip);
		backText = (TextView) root.findViewById(R.id.button_back_inner_task);
		searchEdit = (EditText) root.findViewById(R.id.edit_search);
		searchIcon = (ImageView) root.findViewById(R.id.image_search_task);
		progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
		// Reads isSearchPage, so the arguments must be parsed before bindViews runs. Search mode
		// shows the search bar and hides the filter, and normal mode does the reverse.
		if (isSearchPage) {
			showHeader();
			hideFilter();
		} else {
			hideHeader();
			showFilter();
		}
	}

	/**
	 * Returns true for an empty list; a null list throws.
	 */
	final boolean isListEmpty(List<OrderBasicInfo> list) {
		return list.size() == 0 || list.isEmpty();
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(this);
		orderRecycler.setOnScrollListener(new OrderListScrollListener(this));
		filterButtonLayout.setOnClickListener(this);
		// orderAdapter is created in initRecycler, so that method must run before this one or this
		// line throws.
		orderAdapter.setOnOrderClickListener(this);
		searchIcon.setOnClickListener(this);
		backText.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
	}

	private void initRecycler() {
		layoutManager = new LinearLayoutManager(getActivity());
		orderRecycler.setLayoutManager(layoutManager);
		refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		orderAdapter = new GuideOrderAdapter(getActivity());
		orderRecycler.setAdapter(orderAdapter);
	}

	final void clearOrders() {
		orders.clear();
		// Hands the emptied list back and notifies the adapter, so the screen clears before the
		// next response arrives.
		orderAdapter.setOrders(orders);
		orderAdapter.notifyDataSetChanged();
	}

	private void initStatuses() {
		statusList = new ArrayList<OrderStatus>();
		// The filter offers two choices, code "0" for all and "2" for unpaid; selectedStatusIndex
		// indexes this list, so 0 selects all.
		OrderStatus status1 = new OrderStatus("0", getString(R.string.status_all));
		OrderStatus status2 = new OrderStatus("2", getString(R.string.status_unpaid));
		statusList.add(status1);
		statusList.add(status2);
	}

	private void showFilter() {
		filterLayout.setVisibility(View.VISIBLE);
	}

	private void hideFilter() {
		filterLayout.setVisibility(View.GONE);
	}

	private void showHeader() {
		searchBarLayout.setVisibility(View.VISIBLE);
	}

	private void hideHeader() {
		searchBarLayout.setVisibility(View.GONE);
	}

	final void showEmptyView() {
		emptyText.setVisibility(View.VISIBLE);
	}

	final void hideEmptyView() {
		emptyText.setVisibility(View.GONE);
	}

	final void showRefresh() {
		refreshLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		refreshing = false;
		refreshLayout.setRefreshing(refreshing);
	}

	@Override
	public void onItemClick(int position) {
		// position must be a valid index into orders, so the adapter has to show the same list in
		// the same order; the CRM flag is always sent as false.
		OrderBasicInfo order = orders.get(position);
		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		intent.putExtra("order_id", order.id);
		intent.putExtra(CustomOrderListActivity.crmKey, false);
		startActivity(intent);
	}

	public void loadOrders(String status, String searchText, String beforeOrder) {
		progressBar.setVisibility(View.VISIBLE);
		// The swipe spinner is stopped as soon as a request goes out, leaving the progress bar as
		// the busy indicator.
		refreshing = false;
		refreshLayout.setRefreshing(refreshing);
		String uri;
		// is_clerk picks the guide endpoint, otherwise the store one; the page size is fixed at
		// "10", and the same URL is also given to the params builder.
		if (isClerk) {
			uri = ApiUrls.orderGuideUrl;
		} else {
			uri = ApiUrls.orderStoreUrl;
		}
		HttpHelper.postRequest(uri, RequestParamsBuilder
				.createOrderSearchParams(uri, status, searchText, beforeOrder, "10"),
				new OrderListResponseHandler(this, getActivity()));
	}

	public void toggleStatusPopup() {
		// popupShowing and the arrow flip on every call, while a new popup and adapter are built
		// each time, preselecting selectedStatusIndex.
		if (popupShowing) {
			popupShowing = false;
			filterIcon.setImageResource(R.drawable.icon_gray_arrow_down);
		} else {
			popupShowing = true;
			filterIcon.setImageResource(R.drawable.icon_gray_arrow_up);
		}
		LinearLayout popupLayout = (LinearLayout) LayoutInflater
				.from(getActivity()).inflate(R.layout.pop_order_status, null);
		statusPopup = new PopupWindow(popupLayout, (int) DisplayUtils
				.dpToPx(getActivity(), 120), ViewGroup.LayoutParams.WRAP_CONTENT);
		statusAdapter = new OrderStatusAdapter(getActivity(), statusList);
		statusAdapter.setSelectedIndex(selectedStatusIndex);
		statusListView = (ListView) popupLayout.findViewById(R.id.list_status);
		statusListView.setAdapter(statusAdapter);
		statusListView
				.setOnItemClickListener(new OrderStatusItemClickListener(this));
		// Focusable and outside-touchable with a non-null background, so a tap outside closes the
		// popup and StatusPopupDismissListener runs.
		statusPopup.setTouchable(true);
		statusPopup.setFocusable(true);
		statusPopup.setOutsideTouchable(true);
		statusPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.animation_bg_white));
		// 120 dp wide with wrap_content height, dropped below filterLayout and shifted 3 pixels
		// right.
		statusPopup.showAsDropDown(filterLayout, 3, 0);
		statusPopup.setOnDismissListener(new StatusPopupDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back_inner_task:// 点击取消
			getActivity().finish();
			break;
		case R.id.layout_filter_triangle:// 点击下拉内容
			toggleStatusPopup();
			break;
		case R.id.image_search_task:// 点击搜索
			// The search screen is a separate activity and gets is_clerk passed on.
			Intent intent = new Intent(getActivity(), OrderSearchActivity.class);
			intent.putExtra("is_clerk", isClerk);
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout root = (LinearLayout) inflater.inflate(
				R.layout.fragment_orders, null);
		// 取出bundle
		Bundle bundle = getArguments();
		// Without arguments isClerk and isSearchPage stay false, which means the store endpoint
		// and normal mode.
		if (bundle != null) {
			isClerk = bundle.getBoolean("is_clerk");// 是否为导购
			isSearchPage = bundle.getBoolean("isSearchPage");// 是否为搜索界面
		}
		// Order matters: bindViews needs isSearchPage, bindListeners needs the adapter made by
		// initRecycler, and the popup needs statusList from initStatuses.
		bindViews(root);
		initRecycler();
		bindListeners();
		initStatuses();
		// 搜索界面不自动加载
		if (!isSearchPage) {
			// The first load uses status "0" and the cursor as it stands, which is null on a new
			// fragment.
			loadOrders("0", null, beforeOrder);
		}
		return root;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// beforeOrder is cleared to null before the request and passed as the last argument.
			String keyword = searchEdit.getText().toString().trim();
			// A keyword that is empty after trimming sends nothing: the field is cleared, the
			// empty view is shown and false is returned, so the action is not consumed. A real
			// keyword restarts the list from the first page and returns true.
			if (!TextUtils.isEmpty(keyword)) {
				this.beforeOrder = null;
				clearOrders();
				loadOrders("0", keyword, this.beforeOrder);
				return true;
			} else {
				searchEdit.setText("");
				showEmptyView();
			}
		}
		return false;
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts from the first page: the cursor and allLoaded are reset and the
		// list is cleared before any request.
		beforeOrder = null;
		allLoaded = false;
		clearOrders();
		if (isSearchPage) {
			String keyword = searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(keyword)) {
				loadOrders("0", keyword, this.beforeOrder);
			} else {
				// With no keyword in search mode nothing is requested, so the spinner is stopped
				// here and the empty view is shown.
				refreshing = false;
				refreshLayout.setRefreshing(refreshing);
				showEmptyView();
			}
		} else {
			// Normal mode reuses orderStatus, which starts as "0", rather than a fixed "0", so the
			// refresh asks for whatever status the field holds.
			loadOrders(orderStatus, null, beforeOrder);
		}
	}
}
