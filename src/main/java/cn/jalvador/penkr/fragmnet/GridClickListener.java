/*
 * Passes a tap on a grid row to the ItemActionListener, using the holder's position at the time of
 * the tap.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

class GridClickListener implements View.OnClickListener {
    
    final GridViewHolder holder;
    final PromotionAdapter adapter;
    final ItemActionListener listener;
    
    GridClickListener(GridViewHolder holder, PromotionAdapter adapter, ItemActionListener listener) {
        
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
