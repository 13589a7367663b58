/*
 * Passes a long press on a promotion row to the PromotionActionListener, using the holder's
 * current position.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

class PromotionLongClickListener implements View.OnLongClickListener {
    
    final PromotionViewHolder holder;
    final SendActivityAdapter adapter;
    final PromotionActionListener listener;
    
    PromotionLongClickListener(PromotionViewHolder holder, SendActivityAdapter adapter, PromotionActionListener listener) {
        
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }
    
    @Override
    public boolean onLongClick(View v) {
        listener.onItemLongClick(holder.getAdapterPosition());
        // Returning true consumes the long press, so the row's click listener does not also fire
        // for the same gesture.
        return true;
    }
}
