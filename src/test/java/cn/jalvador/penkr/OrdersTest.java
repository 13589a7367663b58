package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.OrderActivity;
import cn.jalvador.penkr.activity.OrderDetailActivity;
import cn.jalvador.penkr.activity.OrderSearchActivity;
import cn.jalvador.penkr.activity.WebviewActivity;

public class OrdersTest extends AppDriver {

    @Test
    public void aGuideSeesTheirOrdersNewestFirst() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_tasks_recycler);
        until("the orders", () -> list.getAdapter().getItemCount() > 0);
        settle();
        System.out.println("ROWS " + orderNos(list));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        System.out.println("ROWS " + orderNos(list));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        System.out.println("ROWS " + orderNos(list));
        list.smoothScrollToPosition(0);
        settle();
        pull(orders.findViewById(R.id.swipe_layout_tasks));
        settle();
        System.out.println("ROWS " + orderNos(list));
    }

    @Test
    public void filter() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_tasks_recycler);
        until("the orders", () -> list.getAdapter().getItemCount() > 0);
        click(orders, R.id.layout_filter_triangle);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView statuses = (ListView) popup.getContentView().findViewById(R.id.list_status);
        statuses.performItemClick(statuses.getChildAt(1), 1, 1);
        settle();
        System.out.println("ROWS " + orderNos(list) + text(orders, R.id.text_title_task));
    }

    @Test
    public void search() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        click(orders, R.id.image_search_task);
        OrderSearchActivity search = next(OrderSearchActivity.class);
        type(search, R.id.edit_search, "李四");
        ((EditText) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.list_tasks_recycler);
        System.out.println("ROWS " + orderNos(list));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        settle();
        for (int id : new int[] {R.id.tv_buyer_name_value, R.id.tv_buyer_mobile_value, R.id.tv_buyer_addr, R.id.tv_mark_value,
                R.id.tv_guide_name, R.id.tv_pay_status, R.id.tv_ship_status, R.id.tv_express_name, R.id.tv_express_no,
                R.id.tv_cost_goods, R.id.tv_cost_freight, R.id.tv_discount, R.id.tv_total_amount, R.id.tv_order_no,
                R.id.tv_create_time, R.id.tv_pay_time}) {
            System.out.println("D " + text(detail, id));
        }
        RecyclerView goods = (RecyclerView) detail.findViewById(R.id.rv_order_detail_goods);
        click(goods.findViewHolderForAdapterPosition(1).itemView);
        WebviewActivity web = next(WebviewActivity.class);
        System.out.println("W " + web.getIntent().getExtras());
    }

    private OrderActivity openOrders(String account, String pwd) {
        MainActivity main = signIn(account, pwd);
        click(main.tabViews[3]);
        settle();
        click(main, R.id.layout_achievement);
        return next(OrderActivity.class);
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        idle();
    }

    /** The order numbers of the list's rows, as its adapter shows them. */
    private static List<String> orderNos(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            nos.add(((TextView) row.itemView.findViewById(R.id.tv_order_no)).getText().toString());
        }
        return nos;
    }
}
