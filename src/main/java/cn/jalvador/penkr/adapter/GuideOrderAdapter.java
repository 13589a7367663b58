/*
 * Shows a guide's orders in a RecyclerView, one item_order_by_guide row each, with picture,
 * amount, buyer name and mobile, creation date and order number. Clicks reach OnOrderClickListener
 * through GuideOrderClickListener.
 */
package cn.jalvador.penkr.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.OrderBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideOrderAdapter extends RecyclerView.Adapter<OrderHolder> {

    private List<OrderBasicInfo> orders = new ArrayList<OrderBasicInfo>();
    private Activity activity = null;
    private OnOrderClickListener listener = null;

    public GuideOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the first ten characters, so a "YYYY-MM-DD hh:mm:ss" value becomes "YYYY-MM-DD". Null
     * or empty input gives "", and any other input needs at least ten characters.
     */
    private String formatDate(String dateStr) {
        if (dateStr != null && !dateStr.isEmpty())
            return dateStr.substring(0, 10);
        return "";
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_order_by_guide, null);
        // The listener is read when a holder is created, so set it before rows are first laid out;
        // earlier holders keep what they got.
        return new OrderHolder(this, v, listener);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        OrderBasicInfo order = orders.get(position);
        ImageDisplayHelper.displayGoodsImage(order.pic, holder.image);
        holder.amountText.setText("￥ " + order.amount);
        holder.buyerNameText.setText(order.buyer_name);
        holder.createTimeText.setText(formatDate(order.create_time));
        holder.mobileText.setText(order.buyer_mobile);
        holder.orderNoText.setText(order.orderno);
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reference without refreshing the view. Null is accepted and counts as zero rows.
     */
    public void setOrders(List<OrderBasicInfo> orders) {
        this.orders = orders;
    }
}
