/*
 * List adapter that shows each OrderStatus's orderStatusName in a row from order_status_item, and
 * reuses rows through an OrderStatusHolder stored in the view tag. Item ids are the positions.
 */
package cn.jalvador.penkr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.OrderStatus;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusAdapter extends BaseAdapter {

    private List<OrderStatus> statuses = new ArrayList<OrderStatus>();
    private Context context;
    private LayoutInflater inflater;
    private int selectedIndex;

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged.
     */
    public OrderStatusAdapter(Context context, List<OrderStatus> statuses) {
        this.context = context;
        this.statuses = statuses;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        OrderStatusHolder holder;
        // A new row is inflated without a parent and its label looked up once and kept in the tag;
        // a recycled row returns the holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.order_status_item, null);
            holder = new OrderStatusHolder();
            // The label is found by the id category_text inside the order_status_item layout.
            holder.label = (TextView) view.findViewById(R.id.category_text);
            view.setTag(holder);
        } else {
            holder = (OrderStatusHolder) view.getTag();
        }

        holder.label.setText(statuses.get(position).orderStatusName);
        return view;
    }

}
