/*
 * Opens a card in WebviewActivity, with the card's fields at the tapped position passed as extras.
 * The activity is started for a result with request code 5, so the host activity can act on what
 * the web view returns. A long press does nothing.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;

import cn.jalvador.penkr.activity.WebviewActivity;

/** 
* 卡劵点击回调
*/
class CardOpenListener implements CardActionListener {
    final CardStockAdapter adapter;
    
    CardOpenListener(CardStockAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(adapter.fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("isCard", true);
        // The share flag is added only outside send mode, so a card being picked for sending opens
        // without it.
        if(!adapter.fragment.sendMode)
            intent.putExtra("isShare", true);
        
        intent.putExtra("end_time", adapter.cards.get(position).end_time);
        intent.putExtra("start_time", adapter.cards.get(position).start_time);
        intent.putExtra("small_image", adapter.cards.get(position).card_img);
        intent.putExtra("title", adapter.cards.get(position).card_name);
        intent.putExtra("sub_card_name", adapter.cards.get(position).sub_card_name);
        intent.putExtra("url", adapter.cards.get(position).url);
        intent.putExtra("share_url", adapter.cards.get(position).share_url);
        intent.putExtra("date_des", adapter.cards.get(position).date_des);
        // The activity is started from the fragment's activity, so the result arrives in that
        // activity's onActivityResult.
        adapter.fragment.getActivity().startActivityForResult(intent, 5);
    }
    
    @Override
    public void onItemLongClick(int position) {
        
    }
}
