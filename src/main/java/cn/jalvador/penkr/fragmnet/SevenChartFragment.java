/*
 * Draws the latest seven sales points on a GridChart and shows a tapped amount as its title.
 * newInstance puts the list into the arguments as a Serializable, and onCreate copies the last
 * seven entries into chartData. onCreateView then sets the longitude number to that count,
 * preselects the last point and registers this fragment for clicks. The list passed in must
 * implement Serializable, and onCreate runs before onCreateView in the fragment lifecycle.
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

//7天图
public class SevenChartFragment extends BaseFragment implements OnChartClickListener {


    private GridChart chart;

    private TextView titleText;

    private List<ChartData> chartData = new ArrayList<>();

    public static SevenChartFragment newInstance(List<ChartData> chartData) {
        SevenChartFragment fragment = new SevenChartFragment();
        Bundle args = new Bundle();
        // The cast throws ClassCastException when the given List is not Serializable; an ArrayList
        // passes.
        args.putSerializable("chartData", (Serializable) chartData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onChartClick(String amount) {
        // Splitting at dots, "12.50" gives "12." in white followed by "50" in #FF7D5F. Text with
        // no dot, such as "800", is shown as is. Anything after a second dot is dropped.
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
            // If the bundle lacks the key, getSerializable returns null and data.size() then
            // throws.
            List<ChartData> data = (List<ChartData>) bundle.getSerializable("chartData");
            chartData.clear();
            // Keeps only the last 7 points. With 30 points this is subList(23, 30); fewer than 7
            // points are all kept.
            int length = data.size();
            if (length > 0) {
                chartData.addAll(data.subList(Math.max(length - 7, 0), length));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_5_chart, null);

        chart = (GridChart) itemView.findViewById(R.id.chart);
        titleText = (TextView) itemView.findViewById(R.id.chartTitleText);
        // With no data the longitude number is 0 and no point is preselected. With 7 points, index
        // 6 is selected.
        chart.setLongitudeNumber(chartData.size());
        chart.setmViewTag(" 7天销售额");
        chart.setmPointData(chartData);

        if (chartData.size() > 0) {
            chart.setSelectedIndex(chartData.size() - 1, false);
        }
        chart.setmOnclickListen(this);

        // postInvalidate asks for a redraw with the data just set.
        chart.postInvalidate();

        return itemView;

    }

}
