/*
 * Splits its height, minus padding, into 27 equal cells in the order of letters. onDraw writes
 * each letter centred in its cell and highlights the selected one; onTouchEvent maps the finger's
 * y to a cell with the same split. The selected field links the two: touch sets it and redraws,
 * and lifting or cancelling clears it.
 */
package cn.jalvador.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jalvador.library.util.DisplayUtils;

/**
 * A vertical A-Z bar with "#" last (the group of names without a letter). Touching or sliding on
 * it shows the letter under the finger in the overlay TextView and reports each new letter.
 */
public class IndexedSideBar extends View {

    /**
     * Array order is cell order for both drawing and touch, so "#" takes the bottom cell.
     */
    private static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private LetterIndexListener listener = null;
    private TextView overlay = null;
    /** The letter under the finger, -1 when not touched. */
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexedSideBar(Context context) {
        super(context);
        init(context);
    }

    public IndexedSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexedSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        paint.setTextSize(DisplayUtils.dpToPx(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The overlay shows the touched letter and is hidden again when the finger lifts.
     */
    public void setTextView(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnTouchingLetterChangedListener(LetterIndexListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF7D5F") : Color.GRAY);
            paint.setFakeBoldText(i == selected);
            // Ascent is negative, so adding (cellHeight - ascent - descent) / 2 puts the baseline
            // where the glyphs sit centred in the cell.
            float y = getPaddingTop() + cellHeight * i + (cellHeight - metrics.ascent - metrics.descent) / 2;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // UP and CANCEL both clear the selection, the tint and the overlay; only UP counts as a
        // click.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (overlay != null) {
                overlay.setVisibility(View.INVISIBLE);
            }
            invalidate();
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // The bar stays tinted from the first touch until the finger lifts.
            setBackgroundColor(Color.parseColor("#20000000"));
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With a height of 540 and the finger 130px below the top padding, 130 / 540 * 27 = 6.5
        // gives cell 6, "G"; a zero height gives 0.
        int index = height <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / height * letters.length);
        // A finger slid above or below the bar stays on "A" or "#".
        index = Math.max(0, Math.min(letters.length - 1, index));
        // Only a change of cell updates the overlay and the listener, so moving within one letter
        // reports it once.
        if (index != selected) {
            selected = index;
            if (overlay != null) {
                overlay.setText(letters[index]);
                overlay.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onLetterSelected(letters[index]);
            }
            invalidate();
        }
        return true;
    }
}
