package cn.jalvador.library.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextSpanUtils
{
    /**
     * Colours an amount in two parts split after the first dot: "¥ 1,234." in firstColor and "50"
     * in secondColor. Text with no dot is all in firstColor.
     */
    public static CharSequence twoColorText(String text, int firstColor, int secondColor)
    {
        SpannableString span = new SpannableString(text);
        // indexOf gives -1 for no dot, so split becomes 0 and is moved to the end. For example,
        // "12.50" has its dot at 2, so split is 3.
        int split = text.indexOf('.') + 1;
        if(split <= 0)
        {
            split = text.length();
        }
        span.setSpan(new ForegroundColorSpan(firstColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A dot at the very end leaves nothing for secondColor, so no empty span is set.
        if(split < text.length())
        {
            span.setSpan(new ForegroundColorSpan(secondColor), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
