/*
 * Supplies one item_notice row per Notice object to a RecyclerView, inflating each row into a
 * NoticeHolder. setNotices replaces the whole list at once.
 */
package cn.jalvador.penkr.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {

    private List<Notice> notices = new ArrayList<Notice>();
    private Activity activity = null;
    private OnNoticeClickListener listener = null;

    public NoticeAdapter(Activity activity) {
        this.activity = activity;

    }


    @Override
    public int getItemCount() {
        // setNotices accepts null, which counts here as zero rows.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_notice's root element to be a LinearLayout.
        LinearLayout v = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_notice, null);
        return new NoticeHolder(this, v, listener);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
    }


    public void setNotices(List<Notice> notices) {
        this.notices = notices;
        // Calls notifyDataSetChanged() after swapping the list, unlike the other adapters, which leave the refresh to
        // the caller.
        notifyDataSetChanged();
    }

}
