/*
 * Click handler that NoticeHolder attaches to a notice row when it is given a non-null listener.
 * The position is RecyclerView.NO_POSITION (-1) while the row is pending removal or layout, and it
 * is passed on unchecked.
 */
package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Forwards a notice row click with the position given by holder.getAdapterPosition().
 */
class NoticeClickListener implements View.OnClickListener {
    final NoticeHolder holder;
    final NoticeAdapter adapter;
    final OnNoticeClickListener listener;

    NoticeClickListener(NoticeHolder holder, NoticeAdapter adapter, OnNoticeClickListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }
}
