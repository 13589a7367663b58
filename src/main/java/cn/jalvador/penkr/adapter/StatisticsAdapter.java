/*
 * RecyclerView adapter with one header row followed by one row per GuideStatistic. Position 0 uses
 * view type 0 and an EnterpriseHeaderHolder filled from the title and the EnterpriseStatistic.
 * Every later position uses type 1 and a GuideViewHolder filled from the guide at position minus
 * one. setData replaces the data without notifying the RecyclerView.
 */
package cn.jalvador.penkr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.EnterpriseStatistic;
import cn.jalvador.penkr.model.GuideStatistic;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	List<GuideStatistic> guides = new ArrayList<GuideStatistic>();
	EnterpriseStatistic enterpriseStatistic = new EnterpriseStatistic();
	private Context context;
	private String title;
	private Long updateTime;

	public StatisticsAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getItemCount() {
		// The header always counts, so no guides gives 1 item and three guides give 4.
		return guides.size() <= 0 ? 1 : (guides.size()+1);
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder = null;
		if (viewType == 0) {
			View row = LayoutInflater.from(context).inflate(R.layout.head_guide, null);
			holder = new EnterpriseHeaderHolder(this, row);
		} else {
			View row = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
			holder = new GuideViewHolder(this, row);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (position == 0) {
			EnterpriseHeaderHolder header = ((EnterpriseHeaderHolder) holder);
			header.titleText.setText(title);
			// The date shown is the time of binding, not of the data, and it is refreshed each
			// time the header rebinds.
			updateTime = System.currentTimeMillis();
			header.dateText.setText(cn.jalvador.library.util.DateUtils
					.formatChineseDate(updateTime));
			header.newsText.setText(enterpriseStatistic.wxuser_news);
			header.totalsText.setText(enterpriseStatistic.wxuser_totals);
		} else {
			GuideViewHolder h = ((GuideViewHolder) holder);
			// Guide rows are shifted by one for the header, so position 2 shows guides.get(1).
			h.nameText.setText(guides.get(position-1).guide_name);
			h.fansText.setText(guides.get(position-1).fans);
			h.addFansText.setText(guides.get(position-1).add_fans);
		}


	}

	public void setData(String title, List<GuideStatistic> guideStatistic,
			EnterpriseStatistic enterpriseStatistic) {
		this.title = title;
		guides = guideStatistic;
		this.enterpriseStatistic = enterpriseStatistic;
	}
}
