/*
 * Shows the personal fragment's guideFeats list in a RecyclerView. The list stays on the fragment
 * and is read again on every count and bind, so each change to it must be followed by
 * notifyDataSetChanged. Each new row gets a holder with a GuideItemClickListener, so tapping a row
 * opens that guide's performance.
 */
package cn.jalvador.penkr.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.jalvador.library.util.NumberFormatUtils;
import cn.jalvador.library.util.TextSpanUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.GuideFeatInfo;

class GuideFeatAdapter extends RecyclerView.Adapter {
    final PersonalFragment fragment;

    GuideFeatAdapter(PersonalFragment personalFragment) {
        fragment = personalFragment;
    }

    @Override
    public int getItemCount() {
        // Counts the fragment's list directly; the adapter keeps no copy of its own.
        return fragment.guideFeats.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout attributes on the item's root are
        // not applied against the RecyclerView.
        return new GuideFeatViewHolder(this, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_guide_feat, null), new GuideItemClickListener(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuideFeatViewHolder guideFeatViewHolder = (GuideFeatViewHolder) holder;
        GuideFeatInfo guideFeatInfo = fragment.guideFeats.get(position);
        guideFeatViewHolder.nameView.setText(guideFeatInfo.guide_name);
        guideFeatViewHolder.usersView.setText(guideFeatInfo.users);
        // Monthly sales are formatted with thousands separators, then passed to twoColorText with
        // the integer and decimal color resources.
        guideFeatViewHolder.salesView.setText(TextSpanUtils.twoColorText(NumberFormatUtils.formatThousands(guideFeatInfo.month_sales), fragment.getResources().getColor(R.color.feat_sales_integer_color), fragment.getResources().getColor(R.color.feat_sales_decimal_color)));
    }
}
