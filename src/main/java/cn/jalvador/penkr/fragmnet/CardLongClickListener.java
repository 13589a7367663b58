/*
 * Passes a long press on a card row to the CardActionListener, using the row's current adapter
 * position.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

class CardLongClickListener implements View.OnLongClickListener {
    
    final CardViewHolder holder;
    final CardStockAdapter adapter;
    final CardActionListener listener;
    
    CardLongClickListener(CardViewHolder holder, CardStockAdapter adapter, CardActionListener listener) {
        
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
