/*
 * TextView that shows an arrow drawable at its right edge and swaps it for a selected arrow while
 * the view is activated.
 */
package cn.jalvador.library.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.jalvador.library.R;

public class TagTextView extends TextView
{
	private int drawablePadding;

	public void init()
	{
		drawablePadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources()
						.getDisplayMetrics());
		// Only the right slot gets a drawable, sized to its intrinsic bounds; init runs from every
		// constructor.
		setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.arrow_selector, 0);
	}

	public TagTextView(Context context)
	{
		super(context);
		init();
	}

	public TagTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public TagTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setActivated(boolean newState) {
		super.setActivated(newState);
		// The drawable is chosen after the superclass updates the state, so the arrow follows
		// newState.
		setCompoundDrawablesWithIntrinsicBounds(0, 0,
				newState?R.drawable.arrow_selector_selected:R.drawable.arrow_selector, 0);
	}
}
