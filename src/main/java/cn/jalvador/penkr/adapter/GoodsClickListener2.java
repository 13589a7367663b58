package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Forwards a row click with the holder's position, as reported by getAdapterPosition().
 */
class GoodsClickListener2 implements View.OnClickListener {
    final GoodsHolder holder;
    final GoodsAdapter2 adapter;
    final OnGoodsClickListener listener;

    GoodsClickListener2(GoodsHolder holder, GoodsAdapter2 adapter, OnGoodsClickListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }
}
