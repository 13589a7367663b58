/*
 * Lists category names for an AdapterView, painting the row at selectedPosition main_green and
 * every other row white. Rows are inflated once and reused through a CatHolder stored in each
 * view's tag.
 */
package cn.jalvador.penkr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.CatInfo;

import java.util.ArrayList;
import java.util.List;

public class CatAdapter extends BaseAdapter {

    private List<CatInfo> catList=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CatAdapter(Context context,List<CatInfo> catList){
        this.context=context;
        // The caller's list reference is kept and the default empty list is dropped, so later
        // changes to that list show after a refresh.
        this.catList=catList;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Only stores the index; rows repaint on the next getView, for instance after
     * notifyDataSetChanged. An index outside 0 to count-1 highlights no row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return catList.size();
    }

    @Override
    public Object getItem(int position) {
        return catList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatHolder holder =null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_category,null);
            holder=new CatHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.item_category_name);
            convertView.setTag(holder);
        }else{
            holder=(CatHolder)convertView.getTag();
        }
        // Both branches set a color because a recycled view keeps the background of the row it
        // last showed.
        if(position==selectedPosition){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.main_green));
        }else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.nameText.setText(catList.get(position).cat_name);
        return convertView;
    }
}
