/*
 * Lists promotions for ActivityFragment with their title, date range, start date and image, and
 * marks ended promotions with a thumb and a tag. setPromotions replaces the list, and the caller
 * must call notifyDataSetChanged after it. Times are strings of seconds since the epoch,
 * multiplied by 1000 to get milliseconds.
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

public class PromotionAdapter extends RecyclerView.Adapter {
    final ActivityFragment fragment;
    List<Promotions> promotions = new ArrayList<>();

    public PromotionAdapter(ActivityFragment activityFragment) {
        fragment = activityFragment;
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_promotion, null);
        // Each holder gets a PromotionOpenListener bound to this adapter.
        return new GridViewHolder(this, view, new PromotionOpenListener(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        gridViewHolder.titleView.setText(promotions.get(position).title);
        // start_time and end_time must parse as long numbers; a value that is not a number throws
        // NumberFormatException while the row binds.
        gridViewHolder.subtitleView.setText("活动时间:" + DateUtils.formatDate(Long.parseLong(promotions.get(position).start_time) * 1000) + "至" + DateUtils.formatDate(Long.parseLong(promotions.get(position).end_time) * 1000));
        // Example: end_time "1000" becomes 1,000,000 ms, and any later current time counts as
        // ended, so the marks show.
        if (Long.valueOf(System.currentTimeMillis()) > Long.valueOf(promotions.get(position).end_time) * 1000) {
            gridViewHolder.thumbView.setVisibility(View.VISIBLE);
            gridViewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            // Both views are set in each branch because holders are reused; without this, the
            // marks of an ended row would stay on a running one.
            gridViewHolder.thumbView.setVisibility(View.GONE);
            gridViewHolder.tagView.setVisibility(View.GONE);
        }
        gridViewHolder.dateView.setText(DateUtils.formatChineseDate(Long.parseLong(promotions.get(position).start_time) * 1000));
        ImageDisplayHelper.displayImage(promotions.get(position).small_image, gridViewHolder.imageView);
    }

    public void setPromotions(List<Promotions> list) {
        // Keeps the caller's list reference, so later changes to it show after the next notify.
        promotions = list;
    }
}
