/*
 * Holds the five text views of an order row, found once by id so that OrderAdapter's bind only
 * sets values.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jalvador.penkr.R;

class OrderViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText = null;
    public TextView sourceText = null;
    public TextView orderNoText = null;
    public TextView dateText = null;
    public TextView amountText = null;
    final OrderAdapter owner;

    public OrderViewHolder(OrderAdapter adapter, View root, OrderItemListener listener) {

        super(root);
        this.owner = adapter;
        titleText = (TextView) root.findViewById(R.id.item_text);
        sourceText = (TextView) root.findViewById(R.id.source_text);
        orderNoText = (TextView) root.findViewById(R.id.orderno_text);
        dateText = (TextView) root.findViewById(R.id.order_date_text);
        amountText = (TextView) root.findViewById(R.id.amount_text);
        // A click handler is set only when a listener exists when the holder is created;
        // OrderClickListener reports the live adapter position.
        if(listener != null){
            root.setOnClickListener(new OrderClickListener(this,adapter,listener));
        }
    }
}
