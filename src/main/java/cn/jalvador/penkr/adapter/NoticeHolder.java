/*
 * Holds the title, content and time TextViews of one notice row so binding skips repeated view
 * lookups. A click handler is attached only when a listener is supplied, and it reports the row's
 * adapter position through NoticeClickListener.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jalvador.penkr.R;

class NoticeHolder extends RecyclerView.ViewHolder {
    final NoticeAdapter adapter;
    public TextView timeText;
    public TextView titleText;
    public TextView contentText;

    public NoticeHolder(NoticeAdapter mAdapter, View v, OnNoticeClickListener listener) {
        super(v);
        adapter = mAdapter;

        titleText = (TextView) v.findViewById(R.id.tv_notice_title);
        contentText = (TextView) v.findViewById(R.id.tv_notice_content);
        timeText = (TextView) v.findViewById(R.id.tv_notice_time);


        if (listener != null) v.setOnClickListener(new NoticeClickListener(this, adapter, listener));
    }
}
