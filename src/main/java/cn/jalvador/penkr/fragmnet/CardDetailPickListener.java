/*
 * Returns the chosen card to the activity that opened this screen. On a tap it copies the card's
 * fields at a fixed position into a result Intent, sets result code 9 and finishes the host
 * activity.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.view.View;

/**
 * 选择卡券监听器
 */
class CardDetailPickListener implements View.OnClickListener {
    /**
     * Set when the row is bound, unlike the holder-based listeners, which read the position on
     * every click.
     */
    final int position;
    final CardStockAdapter adapter;
    
    CardDetailPickListener(CardStockAdapter adapter, int pos) {
        this.adapter=adapter;
        position = pos;
    }
    
    @Override
    public void onClick(View v) {
        // A null entry at this position makes the tap do nothing, and the activity stays open.
        if (adapter.cards.get(position) != null) {
            
            Intent intent = new Intent();
            intent.putExtra("card_id", adapter.cards.get(position).card_id);
            intent.putExtra("card_name", adapter.cards.get(position).card_name);
            intent.putExtra("sub_card_name", adapter.cards.get(position).sub_card_name);
            intent.putExtra("card_img", adapter.cards.get(position).card_img);
            intent.putExtra("card_detail", adapter.cards.get(position).card_detail);
            intent.putExtra("start_time", adapter.cards.get(position).start_time);
            intent.putExtra("end_time", adapter.cards.get(position).end_time);
            intent.putExtra("url", adapter.cards.get(position).url);
            intent.putExtra("share_url", adapter.cards.get(position).share_url);
            intent.putExtra("date_des", adapter.cards.get(position).date_des);
            
            // setResult must come before finish so that the caller receives the extras in its
            // onActivityResult.
            adapter.fragment.getActivity().setResult(9, intent);
            adapter.fragment.getActivity().finish();
        }
        
    }
}
