/*
 * Robolectric tests of the sales-performance screens reached from the main activity's tab index 3.
 * They cover a guide's own figures and charts, a manager's store pages with the guide list, the
 * store statistics screen, refusals from the backend, and thousands grouping. Input is built by
 * hand: tapPoint works out the x of a chart point, tap and drag dispatch raw MotionEvents, page
 * finds a ViewPager child by its left offset, and cursorX replays the cursor's slide animation to
 * its end. Some tests edit BackendServer's store before or between steps, and their outcome
 * depends on that order.
 */
package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.jalvador.library.util.NumberFormatUtils;
import cn.jalvador.penkr.activity.AchievementActivity;
import cn.jalvador.penkr.activity.ClerkPerformanceActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.StoreAchievementActivity;

public class PerformanceTest extends AppDriver {

    @Test
    public void aGuideSeesTheirFiguresAndChartsAndPicksADay() {
        MainActivity main = meTab(GUIDE, GUIDE_PWD);
        // The store-guides row must be hidden for a guide. The last test shows it visible for a
        // manager.
        assertEquals("a guide has no store-guides row", View.GONE, main.findViewById(R.id.layout_god).getVisibility());
        click(main, R.id.layout_order);
        ClerkPerformanceActivity clerk = next(ClerkPerformanceActivity.class);
        until("the figures", () -> text(clerk, R.id.salesAllText).length() > 0);
        // Totals carry a currency sign, a space, grouped thousands and two decimals.
        assertEquals("¥ 26,520.00", text(clerk, R.id.salesAllText));
        assertEquals("¥ 1,420.00", text(clerk, R.id.salesTodayText));
        // The four counts are joined with spaces so that one assertion checks all of them.
        assertEquals("30 2 63 4", text(clerk, R.id.usersAllText) + " " + text(clerk, R.id.usersTodayText) + " "
                + text(clerk, R.id.ordersAllText) + " " + text(clerk, R.id.ordersTodayText));

        ViewPager charts = (ViewPager) clerk.findViewById(R.id.whole_viewpager);
        // Page 0 of the chart pager is the seven-day chart. Before any tap, its title shows
        // today's amount.
        View seven = page(charts, 0);
        assertEquals("today is shown first", "1,420.00", chartTitle(seven));
        // Taps the first of seven evenly spaced points. The title then shows that day's amount
        // instead of today's.
        tapPoint(seven, 0, 7);
        assertEquals("1,080.00", chartTitle(seven));

        // A fake drag of 200 px to the left moves the pager from page 0 to page 1.
        charts.beginFakeDrag();
        charts.fakeDragBy(-200);
        charts.endFakeDrag();
        settle();
        assertEquals(1, charts.getCurrentItem());
        // Switching to page 1 leaves the top image at alpha 100 and the mask fully opaque at 255.
        assertEquals(100, clerk.findViewById(R.id.topImageView).getBackground().getAlpha());
        assertEquals(255, clerk.findViewById(R.id.maskImageView).getBackground().getAlpha());
    }

    @Test
    public void theThirtyDayChartSpansAllDaysAndATapOffThePointsSelectsNone() {
        MainActivity main = meTab(GUIDE, GUIDE_PWD);
        click(main, R.id.layout_order);
        ClerkPerformanceActivity clerk = next(ClerkPerformanceActivity.class);
        ViewPager charts = (ViewPager) clerk.findViewById(R.id.whole_viewpager);
        // Both chart pages must exist before page can find page 1 by its left offset.
        until("the charts", () -> charts.getChildCount() == 2);
        View thirty = page(charts, 1);
        assertEquals("1,420.00", chartTitle(thirty));
        // x = 0 lies inside the 16dp inset, left of the first point, so no point is chosen and the
        // title still shows today's amount.
        tap(thirty.findViewById(R.id.chart), 0);
        assertEquals("left of the first point", "1,420.00", chartTitle(thirty));
        // Index 0 of 30 points is the oldest day on the thirty-day chart.
        tapPoint(thirty, 0, 30);
        assertEquals("the day 29 days ago", "680.00", chartTitle(thirty));
    }

    @Test
    public void aManagerSeesTheStoreAndOpensAGuidesFigures() {
        MainActivity main = meTab(MANAGER, MANAGER_PWD);
        click(main, R.id.layout_order);
        AchievementActivity achievement = next(AchievementActivity.class);
        RecyclerView guides = (RecyclerView) achievement.findViewById(R.id.rvGuideList);
        // Reads rows with getChildAt, so they must be laid out; the test waits until exactly two
        // are.
        until("the guides", () -> guides.getChildCount() == 2);
        assertEquals("门店导购员: 2位", text(achievement, R.id.summaryText));
        assertEquals("李静 3", rowText(guides, 0, R.id.guide_feat_name) + " " + rowText(guides, 0, R.id.guide_feat_users));
        assertEquals("王磊 4", rowText(guides, 1, R.id.guide_feat_name) + " " + rowText(guides, 1, R.id.guide_feat_users));
        // Only the shape of the sales text is checked: one to three digits, groups of three after
        // commas, and two decimals, as in 26,520.00.
        assertTrue(rowText(guides, 1, R.id.guide_feat_sales).matches("\\d{1,3}(,\\d{3})*\\.\\d\\d"));

        View cursor = achievement.findViewById(R.id.cursor);
        click(achievement, R.id.achievement_right);
        assertEquals(1, ((ViewPager) achievement.findViewById(R.id.achievement_viewPager)).getCurrentItem());
        // On page 1 the cursor should rest one cursor_width to the right, within half a pixel.
        float tab = achievement.getResources().getDimension(R.dimen.cursor_width);
        assertEquals(tab, cursorX(cursor), 0.5f);
        until("the store's figures", () -> text(achievement, R.id.salesAllText).length() > 0);
        // The store's sales total is checked against the sum of its guides' sales.
        assertEquals("the store's sum of its guides", "¥ 71,530.00", text(achievement, R.id.salesAllText));
        assertEquals("¥ 3,510.00", text(achievement, R.id.salesTodayText));
        ViewPager pages = (ViewPager) achievement.findViewById(R.id.achievement_viewPager);
        pages.beginFakeDrag();
        // Dragging 200 px to the right returns the pager to page 0, and the cursor animation must
        // then end at x = 0.
        pages.fakeDragBy(200);
        pages.endFakeDrag();
        settle();
        assertEquals("swiping back moves the cursor back", 0f, cursorX(cursor), 0.5f);

        // Opening a guide's row puts that guide's name in the clerk screen's title and shows the
        // same figures as the guide's own screen.
        click(guides.getChildAt(1));
        ClerkPerformanceActivity clerk = next(ClerkPerformanceActivity.class);
        assertEquals("王磊", text(clerk, R.id.title));
        until("the guide's figures", () -> text(clerk, R.id.salesAllText).length() > 0);
        assertEquals("¥ 26,520.00", text(clerk, R.id.salesAllText));

        // The achievement screen is still alive after the clerk screen opens, and its close button
        // finishes it.
        click(achievement, R.id.achievement_close);
        assertTrue(achievement.isFinishing());
    }

    @Test
    public void theGuidesListPagesOnScrollingAndRefreshesOnPull() throws Exception {
        // Twenty extra guides in store S001, on top of the two seeded ones, give 22. A first page
        // of 20 then leaves exactly 2 for the next page.
        for (int i = 1; i <= 20; i++) {
            JsonObject guide = new JsonObject();
            guide.addProperty("guide_identity", "GX" + i);
            guide.addProperty("guide_name", "导购" + i);
            guide.addProperty("store_identity", "S001");
            BackendServer.store().add("guides", guide);
        }
        MainActivity main = meTab(MANAGER, MANAGER_PWD);
        click(main, R.id.layout_order);
        AchievementActivity achievement = next(AchievementActivity.class);
        RecyclerView guides = (RecyclerView) achievement.findViewById(R.id.rvGuideList);
        until("the first page", () -> guides.getAdapter().getItemCount() == 20);
        assertEquals("门店导购员: 22位", text(achievement, R.id.summaryText));

        // A drag of -3000 px moves the finger upward, scrolling the list to its bottom and loading
        // the remaining 2 guides.
        drag(guides, -3000);
        until("the next page", () -> guides.getAdapter().getItemCount() == 22);

        // The list goes back to the top before the pull, since SwipeRefreshLayout refreshes only
        // when its child cannot scroll up.
        drag(guides, 3000);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) achievement.findViewById(R.id.store_room_refresh_layout);
        // Starting at y = 1 and moving down 600 px takes the pull far enough to start refreshing.
        drag(pull, 600);
        assertTrue(pull.isRefreshing());
        // Robolectric draws no frames, so the spinner's slide-in never ends by itself: end it
        Field slideIn = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        slideIn.setAccessible(true);
        ((Animation.AnimationListener) slideIn.get(pull)).onAnimationEnd(null);
        // Back to 20 items means the list was reloaded from its first page.
        until("the list to start again", () -> guides.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aRefusedAnswerClosesTheDialogsAndSaysWhy() {
        MainActivity main = meTab(MANAGER, MANAGER_PWD);
        // meanwhile the store takes the manager's role away
        BackendServer.store().find("guides", "guide_identity", "G001").addProperty("is_leader", "0");
        // Opening the achievement screen makes two requests, one for the guides and one for the
        // store figures. Each refusal shows its own toast.
        click(main, R.id.layout_order);
        next(AchievementActivity.class);
        settle();
        // Every dialog shown during the test must be closed once the refusals arrive.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the dialog closes", dialog.isShowing());
        }
        assertTrue(ShadowToast.showedToast("只有店长可以查看导购业绩"));
        assertTrue(ShadowToast.showedToast("只有店长可以查看门店业绩"));
    }

    @Test
    public void aManagerOpensTheStoreStatisticsFromTheStoreGuidesRow() {
        MainActivity main = meTab(MANAGER, MANAGER_PWD);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_god).getVisibility());
        click(main, R.id.layout_god);
        StoreAchievementActivity statistics = next(StoreAchievementActivity.class);
        RecyclerView rows = (RecyclerView) statistics.findViewById(R.id.recycle_view_optimized);
        // Three children are laid out. Positions 1 and 2 are the two guide rows checked below.
        until("the guides", () -> rows.getChildCount() == 3);
        assertEquals("滨江旗舰店", text(statistics, R.id.title_text));
        assertEquals("members, new members", "7 3",
                text(statistics, R.id.new_user_text) + " " + text(statistics, R.id.totals_user_text));
        assertEquals("李静 3 1", rowText(rows, 1, R.id.guide_name_text) + " " + rowText(rows, 1, R.id.fans_text)
                + " " + rowText(rows, 1, R.id.add_fans_text));
        assertEquals("王磊 4 2", rowText(rows, 2, R.id.guide_name_text) + " " + rowText(rows, 2, R.id.fans_text)
                + " " + rowText(rows, 2, R.id.add_fans_text));

        // the server restarted and lost the session: it refuses, its message shows and the spinner closes
        BackendServer.reset();
        click(main, R.id.layout_god);
        next(StoreAchievementActivity.class);
        // After the reset the server no longer knows the session. Its refusal message must reach a
        // toast, and the latest dialog must be dismissed.
        until("the refusal", () -> "请先登录".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void amountsAreGroupedInThousands() {
        // The fraction part is kept as given and only the integer part is grouped. For example,
        // "1000" becomes "1,000" with no decimals added, and "999.50" is unchanged.
        assertEquals("0.00", NumberFormatUtils.formatThousands("0.00"));
        assertEquals("999.50", NumberFormatUtils.formatThousands("999.50"));
        assertEquals("1,000", NumberFormatUtils.formatThousands("1000"));
        assertEquals("123,456.7", NumberFormatUtils.formatThousands("123456.7"));
        assertEquals("1,234,567.89", NumberFormatUtils.formatThousands("1234567.89"));
    }

    /**
     * Signs in and stops on tab index 3, where the order and store-guides rows are.
     */
    private MainActivity meTab(String account, String pwd) {
        MainActivity main = signIn(account, pwd);
        click(main.tabViews[3]);
        settle();
        return main;
    }

    /** The pager's page at index (its children come in the order they were made). */
    private static View page(ViewPager pager, int index) {
        // Matches a child's left edge to index times the pager's width, because child order alone
        // does not give page order. Page 1 sits at x = width. The method throws if the page is not
        // laid out.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == index * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static String chartTitle(View page) {
        return ((TextView) page.findViewById(R.id.chartTitleText)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps the index-th of count points: GridChart spaces them evenly 16dp inside its edges. */
    private static void tapPoint(View page, int index, int count) {
        View chart = page.findViewById(R.id.chart);
        // Worked example: density 3 gives edge = 48 px. With a width of 1080 and 7 points, index 1
        // lands at 48 + (1080 - 96) * 1 / 6 = 212 px.
        float edge = 16 * chart.getResources().getDisplayMetrics().density;
        tap(chart, edge + (chart.getWidth() - 2 * edge) * index / (count - 1));
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // A DOWN followed 50 ms later by an UP at the same point, halfway down the view. idle then
        // runs the work the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A slow finger drag by dy over the view. */
    private static void drag(View view, int dy) {
        long now = SystemClock.uptimeMillis();
        // An upward drag starts at the bottom edge and a downward drag at the top, so the finger
        // begins inside the view. For dy = -3000 on a 1000 px view, the finger starts at y = 999
        // and ends at -2001.
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 1 : 1;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten MOVE events, each dy/10 further and 100 ms apart. The UP comes at 2000 ms, which
            // keeps the gesture slow.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Where the cursor's slide animation leaves it. */
    private static float cursorX(View cursor) {
        Animation slide = cursor.getAnimation();
        // initialize gives the animation the cursor's and parent's sizes so that relative offsets
        // can be worked out. Sampling at 0 and then at 10000 ms takes it to its end state.
        // values[2] is the translate-x entry of the 3x3 matrix.
        slide.initialize(cursor.getWidth(), cursor.getHeight(), ((ViewGroup) cursor.getParent()).getWidth(), 0);
        Transformation end = new Transformation();
        slide.getTransformation(0, end);
        slide.getTransformation(10000, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        return values[2];
    }
}
