// Stand-in for the chat UI kit (com.easemob.easeui): the grid of extra actions (camera, album...)
// under the input bar. A tap reports the item id to the item's listener.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenu extends GridView {

	public interface EaseChatExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}

	static class MenuItem {
		int nameRes;
		int drawableRes;
		int itemId;
		EaseChatExtendMenuItemClickListener listener;
	}

	final List<MenuItem> items = new ArrayList<MenuItem>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).itemId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
			MenuItem item = items.get(position);
			view.setGravity(Gravity.CENTER);
			view.setText(item.nameRes);
			view.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableRes, 0, 0);
			return view;
		}
	};

	public EaseChatExtendMenu(Context context) {
		this(context, null);
	}

	public EaseChatExtendMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(4);
		setAdapter(adapter);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuItem item = items.get(position);
				if (item.listener != null) {
					item.listener.onClick(item.itemId, view);
				}
			}
		});
	}

	/** Adds an action with its label, icon and id. */
	public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
			EaseChatExtendMenuItemClickListener listener) {
		MenuItem item = new MenuItem();
		item.nameRes = nameRes;
		item.drawableRes = drawableRes;
		item.itemId = itemId;
		item.listener = listener;
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// All rows are shown: the grid is as tall as its content.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
