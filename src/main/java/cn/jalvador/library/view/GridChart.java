/*
 * Draws a line chart inside a padded plot area. onDraw draws the tag, then the horizontal and
 * vertical grid lines, then scales each amount against the largest one, joins the points into a
 * filled line, labels some of the days and marks the selected point. The setters hold the data,
 * the number of vertical lines and the listener. selectedIndex is shared by drawing, touch and
 * reportSelected, and setSelectedIndex is how both touch and callers select a point.
 */
package cn.jalvador.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jalvador.library.util.DisplayUtils;
import cn.jalvador.library.util.NumberFormatUtils;
import cn.jalvador.penkr.model.ChartData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A line chart of daily amounts over a grid: one vertical line per day (the longitudes), the day
 * ("MM-dd") under each, the tag text at the top left. A tap near a point selects it and reports
 * its amount to the OnChartClickListener.
 */
public class GridChart extends View {

    /** Horizontal grid lines below the highest amount. */
    private static final int latitudeNumber = 4;
    /** At most this many day labels are drawn under the axis; the newest day always has one. */
    private static final int maxLabels = 7;

    /**
     * Number of vertical grid lines, spaced with xOf like the points; 0 draws none, and a value
     * equal to the point count puts one line through each point.
     */
    private int longitudeNumber = 0;
    private String mViewTag = "";
    private List<ChartData> mPointData = new ArrayList<>();
    /**
     * -1 means nothing is selected; setmPointData and setSelectedIndex keep it in -1 up to size -
     * 1.
     */
    private int selectedIndex = -1;
    private OnChartClickListener mOnclickListen = null;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridChart(Context context) {
        super(context);
        init(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gridPaint.setColor(Color.parseColor("#33FFFFFF"));
        gridPaint.setStrokeWidth(1);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2));
        fillPaint.setColor(Color.parseColor("#26FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.WHITE);
        selectedPaint.setColor(Color.parseColor("#FF7D5F"));
        selectedPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 1));
        textPaint.setColor(Color.parseColor("#B3FFFFFF"));
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 11));
    }

    public void setLongitudeNumber(int longitudeNumber) {
        this.longitudeNumber = longitudeNumber;
    }

    public void setmViewTag(String viewTag) {
        this.mViewTag = viewTag == null ? "" : viewTag;
    }

    public void setmPointData(List<ChartData> pointData) {
        this.mPointData = pointData == null ? new ArrayList<ChartData>() : pointData;
        // A selection that is still in range is kept, so refreshing with data of the same length
        // keeps the same day highlighted.
        if (selectedIndex >= mPointData.size()) {
            selectedIndex = -1;
        }
    }

    /**
     * Selects the point at index; notify reports it to the listener at once.
     */
    public void setSelectedIndex(int index, boolean notify) {
        // An out-of-range index is ignored: the selection stays as it was and nothing is reported.
        if (index < 0 || index >= mPointData.size()) {
            return;
        }
        selectedIndex = index;
        if (notify) {
            reportSelected();
        }
        invalidate();
    }

    /**
     * A point already selected is reported to the new listener, so it shows the preselected day.
     */
    public void setmOnclickListen(OnChartClickListener listener) {
        this.mOnclickListen = listener;
        reportSelected();
    }

    private void reportSelected() {
        if (mOnclickListen != null && selectedIndex >= 0 && selectedIndex < mPointData.size()) {
            mOnclickListen.onChartClick(formatMoney(mPointData.get(selectedIndex).getMoney()));
        }
    }

    /** Two decimals with thousands grouping, e.g. 1234.5 gives "1,234.50". */
    private static String formatMoney(double money) {
        return NumberFormatUtils.formatThousands(String.format(Locale.US, "%.2f", money));
    }

    /**
     * These four bounds inset the plot by 16dp at the sides; plotTop also leaves room for the tag
     * line and plotBottom for the day labels under the axis.
     */
    private float plotLeft() {
        return getPaddingLeft() + DisplayUtils.dpToPx(getContext(), 16);
    }

    private float plotRight() {
        return getWidth() - getPaddingRight() - DisplayUtils.dpToPx(getContext(), 16);
    }

    private float plotTop() {
        return getPaddingTop() + textPaint.getTextSize() + DisplayUtils.dpToPx(getContext(), 14);
    }

    private float plotBottom() {
        return getHeight() - getPaddingBottom() - textPaint.getTextSize() - DisplayUtils.dpToPx(getContext(), 10);
    }

    /** x of the i-th of count evenly spaced positions; a single one sits in the middle. */
    private float xOf(int i, int count) {
        if (count <= 1) {
            return (plotLeft() + plotRight()) / 2;
        }
        // With left 0, right 400 and count 5, index 2 gives 0 + 400 * 2 / 4 = 200.
        return plotLeft() + (plotRight() - plotLeft()) * i / (count - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = plotLeft(), right = plotRight(), top = plotTop(), bottom = plotBottom();
        // The plot has no room, for example before layout when the width is 0, so nothing is
        // drawn.
        if (right <= left || bottom <= top) {
            return;
        }

        canvas.drawText(mViewTag, getPaddingLeft() + DisplayUtils.dpToPx(getContext(), 8),
                getPaddingTop() + textPaint.getTextSize() + DisplayUtils.dpToPx(getContext(), 4), textPaint);

        // Draws latitudeNumber + 1 lines, the top and bottom edges included, which gives 4 equal
        // bands.
        for (int i = 0; i <= latitudeNumber; i++) {
            float y = top + (bottom - top) * i / latitudeNumber;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        for (int i = 0; i < longitudeNumber; i++) {
            float x = xOf(i, longitudeNumber);
            canvas.drawLine(x, top, x, bottom, gridPaint);
        }

        int count = mPointData.size();
        // With no data only the grid shows; returning here also keeps labelStep below at 1 or
        // more.
        if (count == 0) {
            return;
        }
        double max = 0;
        for (ChartData data : mPointData) {
            max = Math.max(max, data.getMoney());
        }
        // Keeps the division below away from zero; with all amounts at 0 the points lie on the
        // bottom line.
        if (max <= 0) {
            max = 1;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            xs[i] = xOf(i, count);
            // The highest amount sits at top and 0 at bottom; with top 40, bottom 240 and max 200,
            // an amount of 50 gives 240 - 200 * 50 / 200 = 190.
            ys[i] = (float) (bottom - (bottom - top) * mPointData.get(i).getMoney() / max);
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        // The fill is a copy of the line closed along the bottom edge, and it is drawn before the
        // line so the line stays on top.
        Path fill = new Path(line);
        fill.lineTo(xs[count - 1], bottom);
        fill.lineTo(xs[0], bottom);
        fill.close();
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);

        float radius = DisplayUtils.dpToPx(getContext(), 2.5f);
        // Ceiling of count / maxLabels, counted back from the newest day: 30 points give a step of
        // 5, so days 29, 24, 19, 14, 9 and 4 are labelled.
        int labelStep = (count + maxLabels - 1) / maxLabels;
        float labelY = getHeight() - getPaddingBottom() - DisplayUtils.dpToPx(getContext(), 4);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(xs[i], ys[i], radius, pointPaint);
            if ((count - 1 - i) % labelStep == 0) {
                String label = mPointData.get(i).getMonthDay();
                float width = textPaint.measureText(label);
                // Centres the label under its point, but clamps it inside the padding so the first
                // and last labels are not cut off.
                float x = Math.max(getPaddingLeft(), Math.min(getWidth() - getPaddingRight() - width, xs[i] - width / 2));
                canvas.drawText(label, x, labelY, textPaint);
            }
        }
        // The selection is drawn last so that its vertical line and its white ring around a
        // coloured dot cover the normal point.
        if (selectedIndex >= 0 && selectedIndex < count) {
            canvas.drawLine(xs[selectedIndex], top, xs[selectedIndex], bottom, selectedPaint);
            canvas.drawCircle(xs[selectedIndex], ys[selectedIndex], radius * 2.2f, pointPaint);
            canvas.drawCircle(xs[selectedIndex], ys[selectedIndex], radius * 1.6f, selectedPaint);
        }
    }

    /**
     * A tap selects the point whose day is nearest, when it lies within half a day's spacing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN makes the view receive the rest of the gesture, including
        // the ACTION_UP handled below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Moves and other actions get the default View handling.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int count = mPointData.size();
        if (count > 0) {
            int nearest = 0;
            for (int i = 1; i < count; i++) {
                if (Math.abs(event.getX() - xOf(i, count)) < Math.abs(event.getX() - xOf(nearest, count))) {
                    nearest = i;
                }
            }
            // Half the spacing between points, at least 12dp; 7 points over 600px are 100px apart,
            // so a tap must land within 50px of a point.
            float reach = count > 1 ? (plotRight() - plotLeft()) / (count - 1) / 2 : DisplayUtils.dpToPx(getContext(), 24);
            reach = Math.max(reach, DisplayUtils.dpToPx(getContext(), 12));
            if (Math.abs(event.getX() - xOf(nearest, count)) <= reach) {
                setSelectedIndex(nearest, true);
            }
        }
        // performClick runs on every tap, whether or not a point was hit.
        performClick();
        return true;
    }
}
