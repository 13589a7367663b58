/*
 * Fills the FlowLayout with id flow_layout with one inflated TextView per TagInfo name and listens
 * for its row breaks. bind must run first, because it looks up the layout and registers this
 * object as its callback. When a layout pass wraps, an optional indicator view is shown and the
 * layout's weight drops to 0.9; otherwise the indicator is hidden and the weight goes back to 1.0.
 */
package cn.jalvador.library.view.tag;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvador.library.R;
import cn.jalvador.penkr.model.PageDataModel.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagBinder implements OverflowListener
{

	private FlowLayout flowLayout;
	private ArrayList<TagItem> tags = new ArrayList<TagItem>();
	private View parentView = null;
	private Activity activity;
	private TextView indicatorView;

	public TagBinder(Activity activity, View parent)
	{
		super();
		this.activity = activity;
		this.parentView = parent;
	}

	public TagBinder(Activity activity, View parent, TextView indicatorView)
	{
		super();
		this.parentView = parent;
		this.indicatorView = indicatorView;
		this.activity = activity;
	}

	private void fillTags(List<TagInfo> tags)
	{
		flowLayout.removeAllViews();
		TextView tagTextView = null;
		for (TagInfo tag : tags)
		{
			// Inflating with the flow layout as parent, without attaching, lets FlowLayout build
			// MarginLayoutParams from the item's XML before addView.
			tagTextView= (TextView)
					LayoutInflater.from(activity).inflate(R.layout.widget_tag_item, flowLayout, false);
			tagTextView.setText(tag.name);
			flowLayout.addView(tagTextView);
		}
	}

	public void bind(List<TagInfo> tags)
	{
		if (parentView == null)
		{
			flowLayout = (FlowLayout) activity.findViewById(R.id.flow_layout);
		} else
		{
			flowLayout = (FlowLayout) parentView.findViewById(R.id.flow_layout);
		}
		flowLayout.setmCallBack(this);
		fillTags(tags);
	}

	@Override
	public void onOverflow(boolean overflowed)
	{
		if (indicatorView != null)
		{
			if (overflowed)
			{
				indicatorView.setVisibility(View.VISIBLE);
				applyLayoutWeight(false, 0.9f);
			} else
			{
				indicatorView.setVisibility(View.GONE);
				applyLayoutWeight(false, 1.0f);
			}
		}
	}

	public void applyLayoutWeight(boolean wrapContent, float weight)
	{

		// A width of 0 with a weight lets the LinearLayout parent share out its space by weight;
		// the height is wrap_content or the tag_height dimension in pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT
						: activity.getResources()
								.getDimensionPixelOffset(R.dimen.tag_height),
				weight);

		flowLayout.setLayoutParams(params);
	}
}
