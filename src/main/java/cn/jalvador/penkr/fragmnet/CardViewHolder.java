/*
 * Holds the views of one card row, found by id in the inflated layout. When a listener is given,
 * it attaches click and long-press handlers that pass the row's live adapter position to that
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
* 卡券列表项的ViewHolder
*/
public class CardViewHolder extends RecyclerView.ViewHolder {
    final CardStockAdapter adapter;
    public TextView titleView = null;
    public TextView subtitleView = null;
    public TextView dateView = null;
    
    public ImageView imageView = null;
    
    private ImageView thumbView = null;
    
    /**
     * Package-private so that CardStockAdapter can hide it in send mode.
     */
    TextView tagView = null;
    
    /**
     * Package-private so that CardStockAdapter can show it and attach a CardDetailPickListener in
     * send mode.
     */
    Button actionButton = null;
    
    public CardViewHolder(CardStockAdapter adapter, View v,CardActionListener listener) {
        super(v);
        this.adapter=adapter;
        titleView = (TextView) v.findViewById(R.id.title);
        subtitleView = (TextView) v.findViewById(R.id.subtitle);
        dateView = (TextView) v.findViewById(R.id.date);
        imageView = (ImageView) v.findViewById(R.id.image);
        thumbView = (ImageView) v.findViewById(R.id.vippic);
        tagView = (TextView) v.findViewById(R.id.vip_tag);
        actionButton=(Button)v.findViewById(R.id.action_button);
        // With a null listener the row gets no click or long-press handler. CardStockAdapter
        // always passes a CardOpenListener.
        if (listener != null) {
            itemView.setOnClickListener(new CardClickListener(this, adapter, listener));
            itemView.setOnLongClickListener(new CardLongClickListener(this, adapter, listener));
            
        }
        
    }
}
