/*
 * Passes a tap on a card row to the CardActionListener, using the position of the row at the
 * moment of the tap.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

/** 
* 卡劵单条点击监听
*/
class CardClickListener implements View.OnClickListener {
    final CardViewHolder holder;
    final CardStockAdapter adapter;
    final CardActionListener listener;
    
    CardClickListener(CardViewHolder holder, CardStockAdapter adapter, CardActionListener listener) {
        
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        // getAdapterPosition is read on each click, so it follows inserts and moves, and it can be
        // -1 while the row is being removed.
        listener.onItemClick(holder.getAdapterPosition());
    }
}
