/*
 * RecyclerView adapter that shows each OrderBasicInfo as a row from adapter_order, with amount,
 * goods name, date, source and order number. Clicks reach the listener only through holders
 * created after setListener.
 */
package cn.jalvador.penkr.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.OrderBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

	private List<OrderBasicInfo> orders = new ArrayList<OrderBasicInfo>();
	private Activity activity = null;
	private OrderItemListener listener = null;

	public OrderAdapter(Activity parent) {
		super();
		this.activity = parent;
	}

	@Override
	public int getItemCount() {
		return (orders != null) ? orders.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final LinearLayout row = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.adapter_order, null);
		return new OrderViewHolder(this, row, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		OrderViewHolder orderHolder = (OrderViewHolder) holder;
		OrderBasicInfo order = orders.get(position);
		// The amount follows a yen sign and a space, so an amount of 25 reads as ￥ 25.
		orderHolder.amountText.setText("￥" + " " + order.amount);
		orderHolder.titleText.setText(order.good_name);
		orderHolder.dateText.setText(formatDate(order.create_time));
		orderHolder.sourceText.setText(order.source);
		orderHolder.orderNoText.setText(order.orderno);
	}

	/**
	 * 用于截取订单的日期到天
	 */
	private String formatDate(String dateStr) {
		// Null or empty input gives an empty string; otherwise the first ten characters are kept,
		// so a non-empty string needs at least ten.
		if (dateStr == null || dateStr.isEmpty())
			return "";
		return dateStr.substring(0, 10);
	}

	public void setListener(OrderItemListener listener) {
		this.listener = listener;
	}

	public void setOrders(List<OrderBasicInfo> orders) {
		this.orders = orders;
		// Unlike setListener, this notifies the RecyclerView, so rows rebind right away.
		this.notifyDataSetChanged();
	}

}
