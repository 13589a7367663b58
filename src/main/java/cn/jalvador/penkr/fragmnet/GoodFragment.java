/*
 * Shows a paged list of store goods in a RecyclerView. Outside search mode the list is filtered by
 * a category picked from a two-level popup, and in search mode by a typed keyword. onCreateView
 * reads the isShare and inSearchPage arguments and binds the views; outside search mode it also
 * requests the category tree and the first page of goods, whose responses go to
 * CategoryResponseHandler and GoodListResponseHandler, each given this fragment. The goods field
 * is shared state: refresh empties it, and item clicks read it by adapter position. The detail and
 * search screens both start with request code 5, and an OK result from either closes the host
 * activity with that result.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import cn.jalvador.penkr.adapter.CatAdapter;
import cn.jalvador.penkr.adapter.CategoryAdapter;
import cn.jalvador.penkr.adapter.StoreGoodsAdapter;
import cn.jalvador.penkr.adapter.OnGoodsClickListener;
import cn.jalvador.penkr.activity.GoodSearhActivity;
import cn.jalvador.penkr.activity.WebviewActivity;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.CatInfo;
import cn.jalvador.penkr.model.Good;
import cn.jalvador.penkr.model.PageDataModel.GoodData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 * 
 */
public class GoodFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		OnGoodsClickListener {
	private GoodData goodData = new GoodData();
	/**
	 * Package-private like several fields below, so helper classes in this package that are handed
	 * this fragment can reach it; onItemClick reads it by adapter position, so the adapter must
	 * show it in the same order.
	 */
	List<Good> goods = new ArrayList<Good>();
	/**
	 * Page number sent with the next request; pages start at 1 and onRefresh puts it back to 1.
	 */
	int currentPage = 1;
	/**
	 * Number of goods asked for per request; loadGoods sends it as a string, so 10 goes out as
	 * "10".
	 */
	int pageSize = 10;
	/**
	 * Category filter reused by onRefresh; null sends no category id, the same request
	 * onCreateView makes at start.
	 */
	String categoryId = null;
	LinearLayout loadMoreLayout = null;
	// 筛选按钮布局
	private LinearLayout filterButtonLayout = null;
	// 分类名字显示
	TextView titleText = null;
	// 列表刷新布局
	SwipeRefreshLayout refreshLayout = null;
	// 显示分类icon
	ImageView categoryIcon = null;
	// 分类弹窗的锚点布局
	private RelativeLayout categoryAnchor = null;
	// 商品列表
	RecyclerView goodRecycler = null;
	// 搜索图标
	private ImageView searchIcon = null;
	// 商品列表适配器
	StoreGoodsAdapter goodAdapter = null;
	// 退出按钮
	private TextView exitText = null;
	// 是否可以分享
	private boolean isShare = true;
	// 是否在搜索界面
	boolean inSearchPage = false;
	boolean goodsEmpty = false;
	private boolean loading = false;
	// 分类数据
	List<CatInfo> categories = new ArrayList<CatInfo>();
	// 子分类数据
	List<CatInfo> subCategories = new ArrayList<CatInfo>();
	// 分类与子分类的对应数据
	Map<CatInfo, List<CatInfo>> categoryMap = new HashMap<CatInfo, List<CatInfo>>();
	// 分类气泡
	PopupWindow categoryPopup;
	// 分类列表适配器
	CatAdapter categoryAdapter;
	// 子分类列表适配器
	CategoryAdapter subCategoryAdapter;
	// 进度条
	ProgressBar progressBar;
	// 列表布局管理器
	RecyclerView.LayoutManager layoutManager;
	int lastVisiblePosition;
	int selectedCategoryIndex;
	// 分类列表
	private ListView categoryListView = null;
	// 子分类列表
	private ListView subCategoryListView = null;
	// 搜索栏布局
	private RelativeLayout searchBarLayout = null;
	// 点击分类显示区域
	RelativeLayout categoryBar = null;
	TextView emptyText;
	EditText searchEdit = null;
	LinearLayout emptyCategoryLayout = null;

	/**
	 * Copies every field of the tapped good into the extras for WebviewActivity, so position must
	 * be a valid index into goods. Request code 5 is also used for the search screen, and
	 * onActivityResult does not tell the two apart.
	 */
	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(getActivity(), WebviewActivity.class);
		intent.putExtra("title", getString(R.string.good_detail));
		intent.putExtra("isGood", true);
		intent.putExtra("isShare", isShare);
		intent.putExtra("goods_id", goods.get(position).goods_id);
		intent.putExtra("bn", goods.get(position).bn);
		intent.putExtra("link", goods.get(position).link);
		intent.putExtra("name", goods.get(position).name);
		intent.putExtra("price", goods.get(position).price);
		intent.putExtra("pic", goods.get(position).pic);
		intent.putExtra("share_link", goods.get(position).share_link);
		startActivityForResult(intent, 5);
	}

	// 第几页，多少个
	public void loadGoods(String catId, String keyword, int page, int size) {
		// 显示进度条
		progressBar.setVisibility(View.VISIBLE);
		// 设置不刷新
		loading = false;
		// The pull-to-refresh spinner is stopped as soon as the request goes out, so progressBar
		// is the only busy indicator while it runs.
		refreshLayout.setRefreshing(loading);
		// page and size are turned into strings, e.g. page 2 with size 10 becomes "2" and "10";
		// catId and keyword may be null, and the same URL is given to the params builder and to
		// the request.
		HttpHelper.postRequest(ApiUrls.storeGoodsUrl,
				RequestParamsBuilder.createCategorySearchParams(ApiUrls.storeGoodsUrl,
						catId, keyword, "" + page, "" + size),
				new GoodListResponseHandler(this, getActivity()));
	}

	// 点击显示分类推荐默认选第一个
	public void showCategoryPopup() {
		// Arrow points up while the popup is open. CategoryPopupDismissListener is attached below.
		categoryIcon.setImageResource(R.drawable.icon_gray_arrow_up);
		// A new layout, PopupWindow and pair of adapters are built on every call, so the popup
		// always opens with the first category selected, whatever was picked last time.
		LinearLayout categoryLayout = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.pop_categories, null);
		// 弹窗控件
		categoryPopup = new PopupWindow(categoryLayout, (int) DisplayUtils
				.dpToPx(getActivity(), 302), (int) DisplayUtils.dpToPx(
				getActivity(), 362));
		// 分类列表
		categoryListView = (ListView) categoryLayout
				.findViewById(R.id.list_category);
		// 子分类列表
		subCategoryListView = (ListView) categoryLayout
				.findViewById(R.id.list_sub_category);
		// 添加分类信息
		categoryAdapter = new CatAdapter(getActivity(), categories);
		// 默认选择0
		categoryAdapter.setSelectedPosition(0);
		// 设置适配器
		categoryListView.setAdapter(categoryAdapter);
		// Requires at least one category; onClick only calls this method when categoryMap is
		// non-empty. The sub-list shown first is the map's entry for that first category, and it
		// replaces the subCategories field.
		subCategories = categoryMap.get(categories.get(0));
		subCategoryAdapter = new CategoryAdapter(getActivity(), subCategories);
		subCategoryListView.setAdapter(subCategoryAdapter);
		// 监听
		categoryListView
				.setOnItemClickListener(new CategoryItemClickListener(this));
		subCategoryListView
				.setOnItemClickListener(new SubCategoryItemClickListener(this));
		// Touchable, focusable and outside-touchable, together with the non-null background set
		// next, let a tap outside or the back key dismiss the popup, which then runs
		// CategoryPopupDismissListener.
		categoryPopup.setTouchable(true);
		categoryPopup.setFocusable(true);
		categoryPopup.setOutsideTouchable(true);
		// 设置非空
		categoryPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.animation_bg_white));
		// 显示
		categoryPopup.showAsDropDown(categoryAnchor, 3, 0);
		// 弹窗关闭监听
		categoryPopup.setOnDismissListener(new CategoryPopupDismissListener(this));
	}

	// 导购分类
	public void loadCategories() {
		// While categoryMap stays empty, onClick ignores taps on the category button.
		HttpHelper.postRequest(ApiUrls.storeCatUrl,
				RequestParamsBuilder.createParams(),
				new CategoryResponseHandler(this, getActivity()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result from the detail or search screen is passed up unchanged as the host
		// activity's own result, and that activity then finishes; other result codes are ignored.
		if (resultCode == getActivity().RESULT_OK) {
			getActivity().setResult(getActivity().RESULT_OK, data);
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_top_right_think:
			// Closes the host activity; the null check covers a click that arrives after the
			// fragment has detached.
			if (getActivity() == null) {
				return;
			} else {
				getActivity().finish();
				return;
			}
		case R.id.layout_filter_category:// 分类
			// The popup reads the first category, so it opens only once category data is present;
			// with an empty map the tap does nothing.
			if (categoryMap.size() != 0) {
				showCategoryPopup();
			}
			break;
		case R.id.image_search:// 搜索
			// Search runs in its own activity, started with the same request code 5, so its OK
			// result also closes this screen.
			Intent intent = new Intent(getActivity(), GoodSearhActivity.class);
			intent.putExtra("isShare", isShare);
			startActivityForResult(intent, 5);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When arguments exist, a missing isShare key reads as false; without arguments the field
		// keeps its initial true.
		if (getArguments() != null) {
			isShare = getArguments().getBoolean("isShare", false);
			inSearchPage = getArguments().getBoolean("inSearchPage");
		}
		FrameLayout rootLayout = (FrameLayout) inflater.inflate(
				R.layout.fragment_goods_list, null);
		// 商品搜索框
		searchEdit = (EditText) rootLayout.findViewById(R.id.edit_search);
		emptyCategoryLayout = (LinearLayout) rootLayout
				.findViewById(R.id.layout_top_right);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		// 搜索View显示
		searchBarLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.layout_search_bar);
		// 没有搜索View
		categoryBar = (RelativeLayout) rootLayout
				.findViewById(R.id.layout_empty);
		// 下拉刷新布局
		refreshLayout = (SwipeRefreshLayout) rootLayout
				.findViewById(R.id.swipe_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setOnRefreshListener(this);
		// 退出按钮
		exitText = (TextView) rootLayout
				.findViewById(R.id.button_top_right_think);
		loadMoreLayout = (LinearLayout) rootLayout.findViewById(R.id.header);
		// 筛选按钮布局
		filterButtonLayout = (LinearLayout) rootLayout
				.findViewById(R.id.layout_filter_category);
		// 分类布局显示
		categoryIcon = (ImageView) rootLayout
				.findViewById(R.id.image_category_arrow);
		// 分类名字显示
		titleText = (TextView) rootLayout
				.findViewById(R.id.text_categories_title);
		// 分类匹配
		categoryAnchor = (RelativeLayout) rootLayout
				.findViewById(R.id.layout_empty);
		// 商品列表布局
		goodRecycler = (RecyclerView) rootLayout
				.findViewById(R.id.list_goods_recycler);
		goodRecycler.setOnScrollListener(new GoodListScrollListener(this));
		// 搜索icon
		searchIcon = (ImageView) rootLayout.findViewById(R.id.image_search);
		// 进度条
		progressBar = (ProgressBar) rootLayout
				.findViewById(R.id.progress_bar);
		// 没有商品信息的文本
		emptyText = (TextView) rootLayout.findViewById(R.id.text_empty);
		// 设置监听
		filterButtonLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		exitText.setOnClickListener(this);
		layoutManager = new LinearLayoutManager(getActivity());
		goodRecycler.setLayoutManager(layoutManager);
		// The adapter takes isShare at construction, which is why the arguments are read before
		// this point.
		goodAdapter = new StoreGoodsAdapter(isShare, getActivity());
		goodAdapter.setGoods(goods);
		goodRecycler.setAdapter(goodAdapter);
		goodAdapter.setOnGoodsClickListener(this);
		// 只有销售模块才要分类显示
		if (inSearchPage) {
			// Search mode hides the category bar and requests nothing here; the list fills only
			// after a search.
			searchBarLayout.setVisibility(View.VISIBLE);
			categoryBar.setVisibility(View.GONE);
			// 显示内容就可以了不需要分类了
		} else {
			searchBarLayout.setVisibility(View.GONE);
			categoryBar.setVisibility(View.VISIBLE);
			// 如果没搜索就加载分类内容
			categories.clear();
			subCategories.clear();
			categoryMap.clear();
			// The three category collections are emptied first, so a recreated view does not add
			// to data left from an earlier one. The first page of goods is then requested with no
			// category or keyword.
			loadCategories();
			loadGoods(null, null, currentPage, pageSize);
		}
		return rootLayout;
	}

	@Override
	public void onRefresh() {
		// 从头数据
		currentPage = 1;
		// The list is emptied and the adapter notified before the request, so old goods disappear
		// at once and the page-1 response fills the list from the start.
		goods.clear();
		goodAdapter.setGoods(goods);
		goodAdapter.notifyDataSetChanged();
		if (!inSearchPage) {
			// Outside search mode the current categoryId is reused; null gives the unfiltered
			// request.
			if (categoryId != null) {
				loadGoods(categoryId, null, currentPage, pageSize);
			} else {
				loadGoods(null, null, currentPage, pageSize);
			}
		} else {
			// If the text is only spaces, nothing is requested and the spinner is stopped by hand.
			// When text is present, it is sent without its spaces, as the search sends it.
			if (!TextUtils.isEmpty(searchEdit.getText().toString()
					.replace(" ", ""))) {
				loadGoods(null, searchEdit.getText().toString().replace(" ", ""), currentPage,
						pageSize);
			} else {
				refreshLayout.setRefreshing(false);
			}
		}
	}
}
