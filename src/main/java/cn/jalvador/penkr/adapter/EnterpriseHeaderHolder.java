/*
 * Holder for the header row at position 0 of StatisticsAdapter. It looks up the logo, title, date
 * and two count text views once, so binding only sets values.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvador.penkr.R;

public class EnterpriseHeaderHolder extends RecyclerView.ViewHolder {

	public ImageView logo = null;
	public TextView titleText = null;
	public TextView dateText = null;
	public TextView totalsText = null;
	public TextView newsText = null;

	final StatisticsAdapter owner;

	public EnterpriseHeaderHolder(StatisticsAdapter statisticsAdapter,
			View view) {
		// super keeps the row view as itemView for RecyclerView.
		super(view);

		this.owner = statisticsAdapter;

		titleText = (TextView) view.findViewById(R.id.title_text);
		dateText = (TextView) view.findViewById(R.id.date_text);
		logo = (ImageView) view.findViewById(R.id.logo_iv);
		totalsText = (TextView) view.findViewById(R.id.new_user_text);
		newsText = (TextView) view.findViewById(R.id.totals_user_text);
	}
}
