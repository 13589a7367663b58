/*
 * Lists promotions that can be sent, each with its title, date range, start date, image and an
 * action button. Row clicks go to a PromotionItemClickListener, and each button goes to a
 * PromotionPickListener bound to its row's position. setPromotions swaps the list, and callers
 * must notify afterwards.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.library.util.DateUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.Promotions;

import java.util.ArrayList;
import java.util.List;

public class SendActivityAdapter extends RecyclerView.Adapter {
    final SendActivityFragment fragment;
    List<Promotions> promotions = new ArrayList<>();

    public SendActivityAdapter(SendActivityFragment sendActivityFragment) {
        fragment = sendActivityFragment;
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_promotion_send, null);
        return new PromotionViewHolder(this, view, new PromotionItemClickListener(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromotionViewHolder promotionViewHolder = (PromotionViewHolder) holder;
        promotionViewHolder.titleView.setText(promotions.get(position).title);
        // Times are seconds held as strings, multiplied by 1000 to get milliseconds; a value that
        // is not a number throws NumberFormatException.
        promotionViewHolder.subtitleView.setText("活动时间:" + DateUtils.formatDate(Long.parseLong(promotions.get(position).start_time) * 1000) + "至" + DateUtils.formatDate(Long.parseLong(promotions.get(position).end_time) * 1000));
        promotionViewHolder.dateView.setText(DateUtils.formatChineseDate(Long.parseLong(promotions.get(position).start_time) * 1000));
        ImageDisplayHelper.displayImage(promotions.get(position).small_image, promotionViewHolder.imageView);
        // A new listener is set on every bind, so a reused holder's button always points at the
        // row it now shows.
        promotionViewHolder.actionButton.setOnClickListener(new PromotionPickListener(this, position));
    }

    public void setPromotions(List<Promotions> list) {
        // Stores the caller's list reference in place of the old list.
        promotions = list;
    }
}
