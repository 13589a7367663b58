/*
 * Passes a long press on a grid row to the ItemActionListener, using the holder's position at the
 * time of the press.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

class GridLongClickListener implements View.OnLongClickListener {
    
    final GridViewHolder holder;
    final PromotionAdapter adapter;
    final ItemActionListener listener;
    
    GridLongClickListener(GridViewHolder holder, PromotionAdapter adapter, ItemActionListener listener) {
        
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }
    
    @Override
    public boolean onLongClick(View v) {
        listener.onItemLongClick(holder.getAdapterPosition());
        // Returning true consumes the long press, so the row's click listener does not also fire
        // for this gesture.
        return true;
    }
    
}
