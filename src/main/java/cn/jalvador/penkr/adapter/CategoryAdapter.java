/*
 * Adapter that shows each CatInfo's cat_name in a row inflated from adapter_pop_category_item, and
 * reuses rows through a CategoryHolder kept in the view tag.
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

public class CategoryAdapter extends BaseAdapter {

	private List<CatInfo> categories = new ArrayList<CatInfo>();
	private LayoutInflater inflater;

	public CategoryAdapter(Context context, List<CatInfo> categories) {
		super();
		this.categories = categories;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference; callers must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setCategories(List<CatInfo> categories) {
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CategoryHolder holder;
		// A new row is inflated and its text view looked up once; a recycled row gets its holder
		// back from the tag, which skips the lookup.
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_pop_category_item, null);
			holder = new CategoryHolder();
			holder.nameText = (TextView) view.findViewById(R.id.category_text);
			view.setTag(holder);
		} else {
			holder = (CategoryHolder) view.getTag();
		}
		
		holder.nameText.setText(categories.get(position).cat_name);
		return view;
	}

}
