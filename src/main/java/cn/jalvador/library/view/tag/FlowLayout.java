/*
 * Places children left to right and starts a new row when the next child, with its horizontal
 * margins, would pass the available width. onMeasure adds up row widths and heights so the layout
 * has a size when a spec is not EXACTLY. onLayout splits the rows again against the final width,
 * stores each row and its height, and places each visible child. It then tells the registered
 * OverflowListener whether any row broke. The layout-params overrides give every child
 * MarginLayoutParams, which both passes cast to.
 */
package cn.jalvador.library.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup{
    /**
     * Set when onLayout breaks a row and cleared at the start of each layout pass; the value is
     * passed to the callback at the end of every layout pass.
     */
    private boolean wrapped = false;
    private OverflowListener callback = null;
    /**
     * Children of each row in order, rebuilt on every onLayout; entry i goes with rowHeights entry
     * i, which is the tallest child plus its vertical margins in that row.
     */
    private List<List<View>> rows =new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    
    public FlowLayout(Context context) {
	super(context);
    }
    public FlowLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }
   
    /**
     * Children added without params get MATCH_PARENT margin params, so the MarginLayoutParams
     * casts in onMeasure and onLayout hold.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
	return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,
		MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
	return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
	return new MarginLayoutParams(p);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	rows.clear();
	rowHeights.clear();
	wrapped = false;
	// Rows break against the laid-out width. With width 300 and children taking 120, 120 and 100
	// including margins, the first two fit (240) and the third would make 340, so the rows are [a,
	// b] and [c].
	int width = getWidth();
	int lineWidth = 0;
	int lineHeight = 0;
	List<View> views = new ArrayList<>();
	int cCount = getChildCount();
	for (int i = 0; i < cCount; i++) {
	    View child = getChildAt(i);
	    // a gone child takes no room on a row
	    if (child.getVisibility() == View.GONE) {
		continue;
	    }
	    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
	    int cWidth = child.getMeasuredWidth();
	    int cHeight = child.getMeasuredHeight();
	    // On a break, the finished row and its height are stored before the counters reset, so the
	    // current child opens the next row.
	    if ((cWidth + lp.leftMargin + lp.rightMargin + lineWidth) > width) {
		wrapped = true;
		rowHeights.add(lineHeight);
		rows.add(views);
		lineWidth = 0;
		lineHeight = 0;
		views = new ArrayList<>();
	    }
	    lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
	    lineHeight = Math.max(lineHeight, cHeight + lp.topMargin
		    + lp.bottomMargin);
	    views.add(child);
	}
	// The loop never closes the last row, so it is stored here; with no visible children this
	// stores one empty row of height 0.
	rowHeights.add(lineHeight);
	rows.add(views);
	int left = 0;
	int top = 0;
	int rCount = rows.size();
	for (int i = 0; i < rCount; i++) {
	    views = rows.get(i);
	    lineHeight = rowHeights.get(i);
	    // Each row starts at the left edge and sits below the sum of the earlier row heights; each
	    // child is offset by its own left and top margins.
	    left = 0;
	    for (int j = 0; j < views.size(); j++) {
		View child = views.get(j);
		// 判断child的状态
		if (child.getVisibility() == View.GONE) {
		    continue;
		}

		MarginLayoutParams lp = (MarginLayoutParams) child
			.getLayoutParams();
		// 为子View进行布局
		int lc = left + lp.leftMargin;
		int tc = top + lp.topMargin;
		int rc = lc + child.getMeasuredWidth();
		int bc = tc + child.getMeasuredHeight();
		child.layout(lc, tc, rc, bc);

		left += child.getMeasuredWidth() + lp.rightMargin
			+ lp.leftMargin;
	    }
	    top += lineHeight;
	}
	if(callback!=null)
	    callback.onOverflow(wrapped);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
	int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
	int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
	int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
	int width = 0;
	int height = 0;
	int lineWidth = 0;
	int lineHeight = 0;
	int cCount = getChildCount();
	for (int i = 0; i < cCount; i++) {
	    View child = getChildAt(i);
	    measureChild(child, widthMeasureSpec, heightMeasureSpec);
	    // 得到child的lp
	    MarginLayoutParams lp = (MarginLayoutParams) child
		    .getLayoutParams();
	    // 当前子空间实际占据的宽度
	    int childWidth = child.getMeasuredWidth() + lp.leftMargin
		    + lp.rightMargin;
	    // 当前子空间实际占据的高度
	    int childHeight = child.getMeasuredHeight() + lp.topMargin
		    + lp.bottomMargin;
	    // a gone child takes no room on a row
	    if (child.getVisibility() == View.GONE) {
		childWidth = 0;
		childHeight = 0;
	    }
	    /**
	     * 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，类加height 然后开启新行
	     */
	    if (lineWidth + childWidth > sizeWidth) {
		// When the child does not fit, the closed row updates the widest width and adds its
		// height, and the child starts the new row.
		width = Math.max(width, Math.max(lineWidth, childWidth));// 取最大的
		lineWidth = childWidth; // 重新开启新行，开始记录
		// 叠加当前高度，
		height += lineHeight;
		// 开启记录下一行的高度
		lineHeight = childHeight;
	    } else
	    // 否则累加值lineWidth,lineHeight取最大高度
	    {
		lineWidth += childWidth;
		lineHeight = Math.max(lineHeight, childHeight);
		wrapped=false;
	    }
	    // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
	    if (i == cCount - 1) {
		// After the last child the open row is added in, so row heights of 40 and 50 give a height
		// of 90.
		width = Math.max(width, lineWidth);
		height += lineHeight;
	    }
	}
	// A spec size in EXACTLY mode wins; in any other mode the summed content size is used, such as
	// 90 tall from the rows above.
	setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
		: width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
		: height);
    }
    
    
    public void setmCallBack(OverflowListener callback) {
        this.callback = callback;
    }
}
