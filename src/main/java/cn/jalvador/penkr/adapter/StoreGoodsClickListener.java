package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Forwards a row click with the holder's position, as reported by getAdapterPosition().
 */
class StoreGoodsClickListener implements View.OnClickListener {
    final GoodsHolder holder;
    final StoreGoodsAdapter adapter;
    final OnGoodsClickListener listener;

    StoreGoodsClickListener(GoodsHolder holder, StoreGoodsAdapter adapter, OnGoodsClickListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reads the position at click time, so it may be RecyclerView.NO_POSITION (-1) during a
        // layout change.
        listener.onItemClick(holder.getAdapterPosition());
    }
}
