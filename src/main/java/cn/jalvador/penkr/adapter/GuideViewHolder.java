/*
 * Holder for a guide row in StatisticsAdapter at positions 1 and up. It caches the name, fans and
 * added-fans text views that the adapter fills from one GuideStatistic.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jalvador.penkr.R;

public class GuideViewHolder extends RecyclerView.ViewHolder {

	public TextView nameText = null;
	public TextView fansText = null;
	public TextView addFansText = null;

	final StatisticsAdapter owner;

	public GuideViewHolder(StatisticsAdapter statisticsAdapter, View view) {

		super(view);
		this.owner = statisticsAdapter;

		nameText = (TextView) view.findViewById(R.id.guide_name_text);
		fansText = (TextView) view.findViewById(R.id.fans_text);
		addFansText = (TextView) view.findViewById(R.id.add_fans_text);

	}
}
