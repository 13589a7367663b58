/*
 * Holds the views of one grid row, found by id in the inflated layout. When a listener is given,
 * it attaches click and long-press handlers that pass the row's live adapter position to that
 * listener.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.penkr.R;

public class GridViewHolder extends RecyclerView.ViewHolder {
    
    final PromotionAdapter adapter;
    
    public TextView titleView = null;
    public TextView subtitleView = null;
    public TextView dateView = null;
    
    public ImageView imageView = null;
    
    ImageView thumbView = null;
    
    /**
     * Package-private, so only classes in this package can reach the tag and thumbnail views.
     */
    TextView tagView = null;
    
    public GridViewHolder(PromotionAdapter adapter, View v, ItemActionListener listener) {
        super(v);
        this.adapter = adapter;
        titleView = (TextView) v.findViewById(R.id.title);
        subtitleView = (TextView) v.findViewById(R.id.subtitle);
        dateView = (TextView) v.findViewById(R.id.date);
        imageView = (ImageView) v.findViewById(R.id.image);
        thumbView = (ImageView) v.findViewById(R.id.vippic);
        tagView = (TextView) v.findViewById(R.id.vip_tag);
        // With a null listener the row gets no click or long-press handler.
        if (listener != null) {
            itemView.setOnClickListener(new GridClickListener(this, adapter, listener));
            itemView.setOnLongClickListener(new GridLongClickListener(this, adapter, listener));
            
        }
    }
}
