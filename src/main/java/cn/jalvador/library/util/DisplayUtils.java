/*
 * Reads the screen width and converts dp to pixels from the device's display metrics.
 */
package cn.jalvador.library.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils
{
    public static float getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    
    public static float dpToPx(Context context, float dp)
    {
        // A null context yields -1 instead of throwing. Otherwise 16 dp at density 2.0 gives 32
        // px.
        if(context == null)
            return -1;
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
