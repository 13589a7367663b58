/*
 * Binds a list of cards to RecyclerView rows. Each row shows the name, the date description, the
 * start date formatted in Chinese and the image. Every holder gets a CardOpenListener, so tapping
 * a row opens the card in the web view. When the fragment is in send mode, each row also shows an
 * action button that hands the card back to the caller.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.library.util.DateUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.Card;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡券栏目适配器
 */
public class CardStockAdapter extends RecyclerView.Adapter {
    
    /**
     * Starts empty, so getItemCount() is 0 before the first load; setCards swaps the reference without
     * copying.
     */
    List<Card> cards = new ArrayList<Card>();
    /**
     * Read for the activity context, for sendMode, and by the listeners to reach the host
     * activity.
     */
    final CardStockFragment fragment;
    
    @Override
    public int getItemCount() {
        return cards.size();
    }
    
    public CardStockAdapter(CardStockFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.card_item_layout, null);
        // A new CardOpenListener is made for each holder. Holders are reused, so it reads the card
        // list when tapped, not when bound.
        return new CardViewHolder(this, v, new CardOpenListener(this));
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardViewHolder vh = (CardViewHolder) holder;
        // The subtitle shows date_des, while the date view shows start_time in formatted form.
        vh.titleView.setText(cards.get(position).card_name);
        vh.subtitleView.setText(cards.get(position).date_des);
        Long current = System.currentTimeMillis();
        try {
            // A start_time that cannot be parsed leaves the date view empty.
            vh.dateView.setText(DateUtils.formatChineseDate(DateUtils.parseDate(cards.get(position).start_time)));
        } catch (ParseException e) {
            e.printStackTrace();
            vh.dateView.setText("");
        }
        ImageDisplayHelper.displayImage(cards.get(position).card_img, vh.imageView);
        
        // In send mode the tag is hidden and the action button is shown. Its listener is rebuilt
        // on every bind so that it carries the position of the current row.
        if (fragment.sendMode) {
            vh.tagView.setVisibility(View.GONE);
            vh.actionButton.setVisibility(View.VISIBLE);
            vh.actionButton.setOnClickListener(new CardDetailPickListener(this, position));
        }
        
    }
    
    /**
     * Does not notify the RecyclerView. Callers must call notifyDataSetChanged afterwards, as
     * CardStockResponseHandler does.
     */
    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
    
}
