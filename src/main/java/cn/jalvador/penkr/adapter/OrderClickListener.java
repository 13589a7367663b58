/*
 * Click handler that OrderViewHolder attaches to each row when a listener exists. The position is
 * read at click time and can be RecyclerView.NO_POSITION while updates are pending.
 */
package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Forwards a row click with the holder's getAdapterPosition() value.
 */
class OrderClickListener implements View.OnClickListener{

    final OrderViewHolder holder;
    final OrderAdapter adapter;
    final OrderItemListener listener;

    OrderClickListener(OrderViewHolder holder, OrderAdapter adapter,OrderItemListener listener){
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }
}
