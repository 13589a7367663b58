/*
 * Draws every supplied sales point on a GridChart for the thirty-day view and shows a tapped
 * amount as its title. As in SevenChartFragment, newInstance stores the list in the arguments as a
 * Serializable. Here onCreate copies all of it with no trimming, so the chart gets as many points
 * as were passed in.
 */
package cn.jalvador.penkr.fragmnet;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalvador.library.view.GridChart;
import cn.jalvador.library.view.OnChartClickListener;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseFragment;
import cn.jalvador.penkr.model.ChartData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//30天图
public class ThirtyChartFragment extends BaseFragment implements OnChartClickListener {

    private GridChart chart;

    private TextView titleText;

    private List<ChartData> chartData = new ArrayList<>();

    public static ThirtyChartFragment newInstance(List<ChartData> chartData) {
        ThirtyChartFragment fragment = new ThirtyChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("chartData", (Serializable) chartData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onChartClick(String amount) {
        // For example, "1,234.5" is shown as "1,234." in white and "5" in #FF7D5F, while "800"
        // with no dot is shown as is.
        String[] parts = amount.split("\\.");
        if (parts.length > 1) {
            titleText.setText(Html.fromHtml("<font color=\"#FFFFFF\">" + parts[0] + "." + "</font>" + "<font color=\"#FF7D5F\">" + parts[1] + "</font>"));
        } else {
            titleText.setText(amount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is missing, the result is null and addAll throws NullPointerException.
            List<ChartData> data = (List<ChartData>) bundle.getSerializable("chartData");
            chartData.clear();
            chartData.addAll(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_30_chart, null);
        chart = (GridChart) itemView.findViewById(R.id.chart);
        titleText = (TextView) itemView.findViewById(R.id.chartTitleText);
        // The point list is set before the longitude number, which is the reverse of the seven-day
        // chart's order.
        chart.setmPointData(chartData);
        chart.setLongitudeNumber(chartData.size());
        chart.setmViewTag("30天销售额");
        // The latest point starts selected, so 30 points select index 29; an empty list selects
        // nothing.
        if (chartData.size() > 0) {
            chart.setSelectedIndex(chartData.size() - 1, false);
        }
        chart.setmOnclickListen(this);
        chart.postInvalidate();

        return itemView;

    }
}
