/*
 * Holds the views of one promotion row, found by id in the inflated layout. When a listener is
 * given, it attaches click and long-press handlers that pass the live adapter position to that
 * listener.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.penkr.R;

/**
 * 活动列表项的ViewHolder
 */
public class PromotionViewHolder extends RecyclerView.ViewHolder {
    final SendActivityAdapter adapter;
    public TextView titleView = null;
    public TextView subtitleView = null;
    public TextView dateView = null;
    public ImageView imageView = null;
    /**
     * Found like the other views but given no handler here.
     */
    public Button actionButton = null;

    public PromotionViewHolder(SendActivityAdapter adapter, View v, PromotionActionListener listener) {
        super(v);
        this.adapter = adapter;
        titleView = (TextView) v.findViewById(R.id.title);
        subtitleView = (TextView) v.findViewById(R.id.subtitle);
        dateView = (TextView) v.findViewById(R.id.date);
        imageView = (ImageView) v.findViewById(R.id.image);
        actionButton = (Button) v.findViewById(R.id.action_button);
        // With a null listener the row gets no click or long-press handler.
        if (listener != null) {
            itemView.setOnClickListener(new PromotionClickListener(this, adapter, listener));
            itemView.setOnLongClickListener(new PromotionLongClickListener(this, adapter, listener));
            
        }
    }
}
