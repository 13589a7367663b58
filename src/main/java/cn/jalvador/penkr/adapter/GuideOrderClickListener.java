/*
 * Click handler that OrderHolder attaches to an order row. The position is
 * RecyclerView.NO_POSITION (-1) while the row is pending removal or layout, and it is passed on
 * unchecked.
 */
package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Forwards an order row click with the position from holder.getAdapterPosition().
 */
class GuideOrderClickListener implements View.OnClickListener {
    final OrderHolder holder;
    final GuideOrderAdapter adapter;
    final OnOrderClickListener listener;

    GuideOrderClickListener(OrderHolder holder, GuideOrderAdapter adapter, OnOrderClickListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }
}
