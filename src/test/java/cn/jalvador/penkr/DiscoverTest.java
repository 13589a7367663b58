package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.TwoDimensionCodeActivity;
import cn.jalvador.penkr.activity.WebviewActivity;
import cn.sharesdk.framework.ShareSDK;

public class DiscoverTest extends AppDriver {

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View row(RecyclerView list, String text) {
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void swipe(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void dump(View v, String indent) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + t + " vis=" + v.getVisibility() + " " + v.getTop() + "-" + v.getBottom());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void explore() {
        long t00=System.currentTimeMillis();
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        System.out.println("signin t " + (System.currentTimeMillis()-t00));
        click(((ViewGroup) main.findViewById(R.id.linear_tab_bar)).getChildAt(2));
        settle();
        RecyclerView acts = (RecyclerView) main.findViewById(R.id.rvacStock);
        swipe((View) acts.getParent(), 200, 20);
        settle();
        for (int i = 0; i < acts.getChildCount(); i++) {
            View row = acts.getChildAt(i);
            System.out.println(" row " + ((TextView) row.findViewById(R.id.title)).getText() + " tag vis " + row.findViewById(R.id.vip_tag).getVisibility());
        }
        long t0=System.currentTimeMillis();click(row(acts, "年货节"));
        WebviewActivity web = next(WebviewActivity.class);
        System.out.println("title " + text(web, R.id.title) + " url " + shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        click(web, R.id.base_action);
        PopupWindow p = popup();
        System.out.println("popup " + p + " showing " + p.isShowing());
        click(find(p.getContentView(), "朋友圈"));
        settle();
        System.out.println("share " + ShareSDK.getLastShare() + " toast " + toast());
        click(web, R.id.base_title);
        System.out.println("t " + (System.currentTimeMillis()-t0));System.out.println("finishing " + web.isFinishing());

        // goods
        click(main, R.id.tabGood);
        settle();
        click(main, R.id.layout_filter_category);
        p = popup();
        dump(p.getContentView(), "");
        
        // QR
        click(main, R.id.base_action);
        TwoDimensionCodeActivity qr = next(TwoDimensionCodeActivity.class);
        settle();
        System.out.println("qr " + text(qr, R.id.TextView_name) + " " + text(qr, R.id.TextView_Role) + " " + text(qr, R.id.textView_locate));
        click(qr, R.id.base_action);
        click(find(popup().getContentView(), "QQ空间"));
        settle();
        System.out.println("share " + ShareSDK.getLastShare() + " toast " + toast());
    }
}
