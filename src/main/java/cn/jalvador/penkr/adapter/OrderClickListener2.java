package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Forwards an order row click with the position from holder.getAdapterPosition().
 */
class OrderClickListener2 implements View.OnClickListener {
    final OrderHolder holder;
    final OrderAdapter2 adapter;
    final OnOrderClickListener listener;

    OrderClickListener2(OrderHolder holder, OrderAdapter2 adapter, OnOrderClickListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }
}
