/*
 * Passes a tap on a promotion row to the PromotionActionListener, using the holder's position at
 * the time of the tap.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

class PromotionClickListener implements View.OnClickListener {
    
    final PromotionViewHolder holder;
    final SendActivityAdapter adapter;
    final PromotionActionListener listener;
    
    PromotionClickListener(PromotionViewHolder holder, SendActivityAdapter adapter, PromotionActionListener listener) {
        
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        // Can be -1 while the row is being removed from the adapter.
        listener.onItemClick(holder.getAdapterPosition());
    }
}
