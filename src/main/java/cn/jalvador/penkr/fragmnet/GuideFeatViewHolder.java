/*
 * Holds the name, users and sales text views of one guide row, looking each up once per inflated
 * view. When a callback is given, row clicks go through a GuideFeatClickListener.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jalvador.penkr.R;

class GuideFeatViewHolder extends RecyclerView.ViewHolder {
    final GuideFeatAdapter adapter;
    TextView nameView = null;
    TextView usersView = null;
    TextView salesView = null;

    public GuideFeatViewHolder(GuideFeatAdapter guideFeatAdapter, View view, GuideItemCallback guideItemCallback) {
        super(view);
        adapter = guideFeatAdapter;
        nameView = (TextView) view.findViewById(R.id.guide_feat_name);
        usersView = (TextView) view.findViewById(R.id.guide_feat_users);
        salesView = (TextView) view.findViewById(R.id.guide_feat_sales);
        // With a null callback the row gets no click listener at all.
        if (guideItemCallback != null) {
            itemView.setOnClickListener(new GuideFeatClickListener(this, guideFeatAdapter, guideItemCallback));
        }
    }
}
