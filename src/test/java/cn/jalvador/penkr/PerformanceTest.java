package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;

import cn.jalvador.penkr.activity.ClerkPerformanceActivity;
import cn.jalvador.penkr.activity.MainActivity;

public class PerformanceTest extends AppDriver {

    @Test
    public void aGuideSeesTheirFiguresAndCharts() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        click(main.tabViews[3]);
        settle();
        click(main, R.id.layout_order);
        ClerkPerformanceActivity clerk = next(ClerkPerformanceActivity.class);
        until("the figures", () -> !text(clerk, R.id.salesAllText).isEmpty());
        settle();
        System.out.println("SALES " + text(clerk, R.id.salesAllText) + " / " + text(clerk, R.id.salesTodayText)
            + " users " + text(clerk, R.id.usersAllText) + " orders " + text(clerk, R.id.ordersAllText));
        ViewPager pager = (ViewPager) clerk.findViewById(R.id.whole_viewpager);
        System.out.println("PAGES " + pager.getAdapter().getCount() + " children " + pager.getChildCount() + " w " + pager.getWidth());
        for (int i = 0; i < pager.getChildCount(); i++) {
            System.out.println("TITLE " + ((TextView) pager.getChildAt(i).findViewById(R.id.chartTitleText)).getText());
            android.view.View c = pager.getChildAt(i).findViewById(R.id.chart);
            System.out.println("CHART " + c.getWidth() + "x" + c.getHeight() + " d " + c.getResources().getDisplayMetrics().density);
        }
        System.out.println("ALPHA " + clerk.findViewById(R.id.topImageView).getBackground().getAlpha() + " " + clerk.findViewById(R.id.maskImageView).getBackground().getAlpha());
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        settle();
        System.out.println("ITEM " + pager.getCurrentItem());
        System.out.println("ALPHA " + clerk.findViewById(R.id.topImageView).getBackground().getAlpha() + " " + clerk.findViewById(R.id.maskImageView).getBackground().getAlpha());
    }
}
