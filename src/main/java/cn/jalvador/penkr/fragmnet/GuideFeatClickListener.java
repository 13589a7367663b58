/*
 * Passes a row click on to the callback, with the holder's adapter position read at click time so
 * it follows inserts and removals.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

class GuideFeatClickListener implements View.OnClickListener {
    final GuideFeatAdapter adapter;
    final GuideItemCallback callback;
    final GuideFeatViewHolder viewHolder;

    GuideFeatClickListener(GuideFeatViewHolder guideFeatViewHolder, GuideFeatAdapter guideFeatAdapter, GuideItemCallback guideItemCallback) {
        viewHolder = guideFeatViewHolder;
        adapter = guideFeatAdapter;
        callback = guideItemCallback;
    }

    @Override
    public void onClick(View view) {
        // While a layout is pending this position can be RecyclerView.NO_POSITION (-1), and it is
        // passed on as it is.
        callback.onItemClick(viewHolder.getAdapterPosition());
    }
}
