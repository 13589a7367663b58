/*
 * Caches the picture, buyer name, mobile, order number, creation time and amount views of one
 * order row, which GuideOrderAdapter fills on bind. When a listener is passed, the row gets a
 * GuideOrderClickListener that reports its current adapter position. When null is passed, the row
 * gets no click handler.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.penkr.R;

class OrderHolder extends RecyclerView.ViewHolder {
    final GuideOrderAdapter adapter;
    public TextView buyerNameText;
    public TextView mobileText;
    public TextView orderNoText;
    public TextView createTimeText;
    public TextView amountText;
    public ImageView image;

    public OrderHolder(GuideOrderAdapter mAdapter, View v, OnOrderClickListener listener) {
        super(v);
        adapter = mAdapter;

        image = (ImageView) v.findViewById(R.id.iv_order_image);
        mobileText = (TextView) v.findViewById(R.id.tv_mobile);
        buyerNameText = (TextView) v.findViewById(R.id.tv_order_buyerName);
        orderNoText = (TextView) v.findViewById(R.id.tv_order_no);
        createTimeText = (TextView) v.findViewById(R.id.tv_create_time);
        amountText = (TextView) v.findViewById(R.id.tv_amount);

        if (listener != null)
            v.setOnClickListener(new GuideOrderClickListener(this, adapter, listener));
    }
}
