/*
 * Shows one order's details. onCreate binds the views and reads the clerk flag, sets up the goods
 * list and its click listener, then loadOrderDetail posts a request for the intent's "order_id",
 * choosing the endpoint by mode. fillOrderDetail copies an OrderDetailData onto the text views.
 * Tapping a goods row opens WebviewActivity with that item's fields from goodList.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.view.FullyLinearLayoutManager;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.adapter.GoodsAdapter;
import cn.jalvador.penkr.adapter.GoodsItemListener;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.GoodInfo;
import cn.jalvador.penkr.model.OrderDetailData;

import java.util.ArrayList;
import java.util.List;
import com.loopj.android.http.RequestParams;

public class OrderDetailActivity extends BaseActivity implements GoodsItemListener {

	private TextView tvBuyerName, tvBuyerMobile, tvGuideName, tvShipStatus,
			tvExpressName, tvExpressNo, tvCostGoods, tvCostFreight,
			tvDiscount, tvAmount, tvOrderNo, tvCreateTime, tvPayTime,
			tvBuyerAddr, tvMark, tvPayStatus;
	/**
	 * Set from the intent in bindViews. It picks the detail endpoint and decides how the pay and
	 * ship statuses are read.
	 */
	private boolean isClerkMode;
	public final int modeOrder = 0, modeClerk = 1;

	private RecyclerView recyclerGoods = null;
	private RecyclerView.LayoutManager goodLayoutManager = null;
	void fillOrderDetail(OrderDetailData data){
		// Without buyer_info, the three buyer fields keep whatever text they had.
		if(data.buyer_info != null){
			tvBuyerName.setText(data.buyer_info.textOrNone(data.buyer_info.buyer_name));
			tvBuyerMobile.setText(data.buyer_info.textOrNone(data.buyer_info.buyer_mobile));
			tvBuyerAddr.setText(data.buyer_info.buyer_addr);
		}
		tvGuideName.setText(data.guideName());
		// Outside clerk mode both statuses come from one combined status_desc. In clerk mode they
		// come from the separate pay_status and ship_status fields.
		if(!isClerkMode){
			this.showStatusDesc(data.status_desc);
		} else {
			tvPayStatus.setText(data.pay_status);
			tvShipStatus.setText(data.ship_status);
		}
		tvExpressName.setText(valueOrDefault(data.express_info.ename));
		tvExpressNo.setText(valueOrDefault(data.express_info.eno));
		// Amounts are shown as the rmb_pre string followed by the value as given, so cost_goods
		// 12.5 gives rmb_pre + "12.5". The discount line puts the minus string in front of that.
		tvCostGoods.setText(this.getString(R.string.rmb_pre) + data.cost_goods);
		tvCostFreight.setText(this.getString(R.string.rmb_pre) + data.cost_freight);
		tvDiscount.setText(getString(R.string.minus) + this.getString(R.string.rmb_pre) + data.getDiscount());
		tvAmount.setText(this.getString(R.string.rmb_pre) + data.amount);
		tvOrderNo.setText(data.orderno);
		tvCreateTime.setText(data.create_time);
		tvPayTime.setText(data.pay_time);
		tvMark.setText(data.mark);
	}
	private void showStatusDesc(String statusDesc){
		// Null or empty text leaves both status views untouched. Otherwise the text is split on
		// commas, so "A,B" puts A in the pay status and B in the ship status.
		if(statusDesc == null || statusDesc.isEmpty()) return;
		String[] desc = statusDesc.split(",");
		tvPayStatus.setText(desc[0]);
		tvShipStatus.setText(desc[1]);
	}
	private String valueOrDefault(String value){
		// Only null is replaced by the default_empty string; an empty string is shown as it is.
		return value == null ? getString(R.string.default_empty) : value;
	}

	private void bindViews(){
		recyclerGoods = (RecyclerView)findViewById(R.id.rv_order_detail_goods);
		tvBuyerName = (TextView)findViewById(R.id.tv_buyer_name_value);
		tvBuyerMobile = (TextView)findViewById(R.id.tv_buyer_mobile_value);
		tvGuideName = (TextView)findViewById(R.id.tv_guide_name);
		tvShipStatus = (TextView)findViewById(R.id.tv_ship_status);
		tvExpressName = (TextView)findViewById(R.id.tv_express_name);
		tvExpressNo = (TextView)findViewById(R.id.tv_express_no);
		tvCostGoods = (TextView)findViewById(R.id.tv_cost_goods);
		tvCostFreight = (TextView)findViewById(R.id.tv_cost_freight);
		tvDiscount = (TextView)findViewById(R.id.tv_discount);
		tvAmount = (TextView)findViewById(R.id.tv_total_amount);
		tvOrderNo = (TextView)findViewById(R.id.tv_order_no);
		tvCreateTime = (TextView)findViewById(R.id.tv_create_time);
		tvPayTime = (TextView)findViewById(R.id.tv_pay_time);
		tvBuyerAddr = (TextView)findViewById(R.id.tv_buyer_addr);
		tvMark = (TextView)findViewById(R.id.tv_mark_value);
		tvPayStatus = (TextView)findViewById(R.id.tv_pay_status);
		// A missing flag counts as clerk mode, because the default here is true.
		isClerkMode = getIntent().getBooleanExtra(CustomOrderListActivity.crmKey, true);
	}

	GoodsAdapter goodAdapter = null;
	List<GoodInfo> goodList = new ArrayList<>();
	private void initGoodList(){
		goodLayoutManager = new FullyLinearLayoutManager(this);
		recyclerGoods.setLayoutManager(goodLayoutManager);
		goodAdapter = new GoodsAdapter(this);
		recyclerGoods.setAdapter(goodAdapter);
	}
	private void setGoodClickListener(){
		goodAdapter.setListener(this);
	}
	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(this, WebviewActivity.class);
		// position indexes goodList, so goodList has to hold the adapter's rows in the same order.
		GoodInfo good = goodList.get(position);
		intent.putExtra("title", getString(R.string.goods_detail));
		intent.putExtra("isGood",true);
		intent.putExtra("isShare", true);
		intent.putExtra("goods_id", good.goods_id);
		intent.putExtra("bn",good.bn);
		intent.putExtra("link",good.link);
		intent.putExtra("name",good.name);
		intent.putExtra("price", good.price);
		intent.putExtra("pic", good.small_pic);
		intent.putExtra("share_link",good.share_link);
		startActivity(intent);
	}

    /**
     * 获取订单详情
     *
     * 请求参数
     * order_id: 订单id
     */
	public void loadOrderDetail(String orderId){
    	// The same mode-chosen URL goes to both the parameter builder and the post.
    	RequestParams params = RequestParamsBuilder.createIdParams(
				isClerkMode ? ApiUrls.orderDetailByIdUrl : ApiUrls.orderDetailUrl, orderId);
		String url = isClerkMode ? ApiUrls.orderDetailByIdUrl : ApiUrls.orderDetailUrl;
    	HttpHelper.postRequest(url, params, new OrderDetailResponseHandler(this, this));
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		showTitleBar(this, getString(R.string.orderofdetail));
		// bindViews must run before loadOrderDetail, since it sets isClerkMode, which chooses the
		// endpoint.
		bindViews();
		Intent intent = this.getIntent();
		initGoodList();
		// Needs initGoodList to run first, because goodAdapter is null until then.
		setGoodClickListener();
    	loadOrderDetail(intent.getStringExtra("order_id"));
	}
}
