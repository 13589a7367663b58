/*
 * Click handler that GoodsViewHolder attaches to a row. The position is read at click time, so it
 * stays current after items move; it can be RecyclerView.NO_POSITION while updates are pending.
 */
package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Forwards a goods row click with the holder's getAdapterPosition() value.
 */
class GoodsClickListener implements View.OnClickListener{

    final GoodsViewHolder holder;
    final GoodsAdapter adapter;
    final GoodsItemListener listener;

    GoodsClickListener(GoodsViewHolder holder, GoodsAdapter adapter,GoodsItemListener listener){
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }
}
