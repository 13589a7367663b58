/*
 * Robolectric tests that sign in as a guide or a manager, walk from the main activity to the order
 * screens and compare what the lists, the status filter, search and order details show against the
 * orders seeded in the test backend. Most tests start from openOrders. They read rows through
 * orderNos and rowTexts, which bind a fresh view holder for each adapter position, so rows off
 * screen are read as well. Paging is driven by scrolling to the last row and waiting for the
 * adapter to grow past ten rows. A pull-to-refresh must bring back just the first page. Two tests
 * edit BackendServer's store partway through, so their later assertions depend on the order of the
 * steps.
 */
package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.jalvador.penkr.activity.CustomOrderListActivity;
import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.OrderActivity;
import cn.jalvador.penkr.activity.OrderDetailActivity;
import cn.jalvador.penkr.activity.OrderSearchActivity;
import cn.jalvador.penkr.activity.WebviewActivity;

public class OrdersTest extends AppDriver {
    /** The guide's orders, newest first: the first page of ten, then the last one. */
    static final List<String> GUIDE_FIRST_PAGE = Arrays.asList("P20250502101007", "P20250410160004",
            "P20250402093003", "P20250315142002", "P20250301100101", "P20250225170000", "P20250221134099",
            "P20250216190598", "P20250212102097", "P20250207153096");
    /**
     * The eleventh order of the guide's list, which appears only once the second page is appended,
     * taking the count from 10 to 11.
     */
    static final String GUIDE_LAST = "P20250203111095";

    @Test
    public void aGuideSeesOneListOfTheirOrdersNewestFirstAndPagesOnAtTheEnd() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.tv_order_header).getVisibility());
        // A guide gets no tab bar: the radio group is hidden and the pager holds a single page,
        // unlike the two pages a manager gets.
        assertEquals(View.GONE, orders.findViewById(R.id.rg_order_tabs).getVisibility());
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.order_pager)).getAdapter().getCount());
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_tasks_recycler);
        // Rows come from the backend, so the adapter is read only once it holds at least one item.
        until("the orders", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(GUIDE_FIRST_PAGE, orderNos(list));
        // Position 0 is the newest order. The amount is shown with a currency sign, a space and
        // two decimals.
        assertEquals(Arrays.asList("P20250502101007", "李四", "13900000002", "2025-05-02", "￥ 169.00"),
                rowTexts(list, 0, R.id.tv_order_no, R.id.tv_order_buyerName, R.id.tv_mobile, R.id.tv_create_time,
                        R.id.tv_amount));
        // The tip view stays hidden while the list has rows. The search test shows it becoming
        // visible when the list is empty.
        assertEquals(View.GONE, orders.findViewById(R.id.text_order_tip).getVisibility());

        scrollToEnd(list);
        // More than 10 items means something was added after the ten-row first page.
        until("the next page", () -> list.getAdapter().getItemCount() > 10);
        // The second page must be appended after the first page, not replace it, so the expected
        // list is the first page followed by GUIDE_LAST.
        List<String> all = new ArrayList<>(GUIDE_FIRST_PAGE);
        all.add(GUIDE_LAST);
        assertEquals(all, orderNos(list));
    }

    @Test
    public void pastTheLastPageTheListStaysAndAPullStartsOver() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_tasks_recycler);
        until("the orders", () -> list.getAdapter().getItemCount() > 0);
        scrollToEnd(list);
        until("the next page", () -> list.getAdapter().getItemCount() > 10);
        // A second scroll to the end goes past the last page. The count must stay at 11, with no
        // duplicated rows and no reset.
        scrollToEnd(list);
        settle();
        assertEquals(11, orderNos(list).size());
        assertEquals(View.GONE, orders.findViewById(R.id.text_order_tip).getVisibility());

        // Renumbers the stored order with id 1007. Only a real reload from the backend can then
        // change the first row's number.
        BackendServer.store().find("orders", "id", "1007").addProperty("orderno", "P20250502101099");
        // The list goes back to the top first because SwipeRefreshLayout starts a refresh only
        // when its child cannot scroll further up.
        list.smoothScrollToPosition(0);
        settle();
        pullToRefresh((SwipeRefreshLayout) orders.findViewById(R.id.swipe_layout_tasks));
        // Exactly 10 rows means the list was replaced by a fresh first page rather than having
        // rows appended to it.
        until("the first page again", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("P20250502101099", orderNos(list).get(0));
    }

    @Test
    public void aManagerSeesTheirOwnOrdersAndTheStoresInTwoTabs() {
        OrderActivity orders = openOrders(MANAGER, MANAGER_PWD);
        // A manager gets the tab bar and a two-page pager: page 0 holds their own orders and page
        // 1 the store's.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.rg_order_tabs).getVisibility());
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // shownList is looked up again on every check because it follows the pager's current item.
        until("the manager's own orders", () -> shownList(pager).getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("P20250425203006", "P20250418111505"), orderNos(shownList(pager)));

        // Tapping this radio button must move the pager to index 1.
        click(orders, R.id.rb_order_delivery);
        assertEquals(1, pager.getCurrentItem());
        // The list is fetched after the switch so that it belongs to page 1.
        RecyclerView store = shownList(pager);
        until("the store's orders", () -> store.getAdapter().getItemCount() > 0);
        // Only the order of the first four store rows is checked. The size check of 10 shows that
        // the store list also stops at one page.
        assertEquals(Arrays.asList("P20250502101007", "P20250425203006", "P20250418111505", "P20250410160004"),
                orderNos(store).subList(0, 4));
        assertEquals(10, orderNos(store).size());
    }

    @Test
    public void theStatusFilterShowsOnlyUnpaidOrdersAndAllShowsEveryState() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_tasks_recycler);
        until("the orders", () -> list.getAdapter().getItemCount() > 0);

        // chooseStatus picks the popup row by its text. The screen title must then read the chosen
        // status, and only the two matching orders remain.
        chooseStatus(orders, "待付款");
        assertEquals("待付款", text(orders, R.id.text_title_task));
        assertEquals(Arrays.asList("P20250502101007", "P20250402093003"), orderNos(list));

        // Choosing the all-orders entry must bring back exactly the unfiltered first page.
        chooseStatus(orders, "全部订单");
        assertEquals(GUIDE_FIRST_PAGE, orderNos(list));
    }

    @Test
    public void searchFindsTheOrdersMatchingTheTypedKeyword() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        // The search icon opens a separate search activity with its own list and tip view.
        click(orders, R.id.image_search_task);
        OrderSearchActivity search = next(OrderSearchActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.list_tasks_recycler);

        searchFor(search, "李四");
        // Two orders match this keyword, and the tip stays hidden while there are results.
        assertEquals(Arrays.asList("P20250502101007", "P20250315142002"), orderNos(list));
        assertEquals(View.GONE, search.findViewById(R.id.text_order_tip).getVisibility());

        searchFor(search, "无此订单");
        // A keyword with no match empties the adapter and shows the tip.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_order_tip).getVisibility());
    }

    @Test
    public void anOrdersDetailShowsItAllAndAGoodsRowOpensItsPage() {
        OrderActivity orders = openOrders(GUIDE, GUIDE_PWD);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.list_tasks_recycler);
        until("the orders", () -> list.getAdapter().getItemCount() > 0);
        // clickRow scrolls row by row until the row showing this order number is on screen, then
        // taps it.
        clickRow(list, R.id.tv_order_no, "P20250315142002");
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        RecyclerView goods = (RecyclerView) detail.findViewById(R.id.rv_order_detail_goods);
        // The detail screen loads asynchronously, so the test waits for its goods list before
        // reading any field.
        until("the order", () -> goods.getAdapter().getItemCount() > 0);
        // Sixteen fields in layout order. The totals agree: goods 1037.00 plus freight 10.00 minus
        // discount 0.00 gives 1047.00.
        assertEquals(Arrays.asList("李四", "13900000002", "杭州市上城区解放路 8 号", "王磊", "已付款", "已发货",
                "中通快递", "ZT2000000002", "¥1037.00", "¥10.00", "-¥0.00", "¥1047.00", "P20250315142002",
                "2025-03-15 14:20:05", "2025-03-15 14:21:30", "请尽快发货"),
                texts(detail, R.id.tv_buyer_name_value, R.id.tv_buyer_mobile_value, R.id.tv_buyer_addr,
                        R.id.tv_guide_name, R.id.tv_pay_status, R.id.tv_ship_status, R.id.tv_express_name,
                        R.id.tv_express_no, R.id.tv_cost_goods, R.id.tv_cost_freight, R.id.tv_discount,
                        R.id.tv_total_amount, R.id.tv_order_no, R.id.tv_create_time, R.id.tv_pay_time,
                        R.id.tv_mark_value));
        // Reads goods position 1, the same row that is tapped below.
        assertEquals(Arrays.asList("柔雾口红", "#01", "169.00", "2"),
                rowTexts(goods, 1, R.id.good_name, R.id.good_spec, R.id.good_price, R.id.good_quantity));

        // Tapping a goods row opens the web page activity, which must carry that row's goods id as
        // the goods_id extra.
        click(goods.findViewHolderForAdapterPosition(1).itemView);
        WebviewActivity page = next(WebviewActivity.class);
        assertEquals("108", page.getIntent().getStringExtra("goods_id"));
    }

    @Test
    public void anOrderWithoutExpressInfoFromACustomersOrders() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        // Tab 1 and then its contacts tab reach the order detail screen through a customer's order
        // list rather than the order list screen.
        click(main.tabViews[1]);
        click(main, R.id.tabContact);
        RecyclerView contacts = (RecyclerView) main.findViewById(R.id.rvAllContacts);
        until("the contacts", () -> contacts.getAdapter().getItemCount() > 0);
        clickRow(contacts, R.id.name_text, "张三");
        CustomerInfoActivity customer = next(CustomerInfoActivity.class);
        // The customer screen shows its order row only after loading, so the test waits for it to
        // become visible before clicking it.
        until("the customer", () -> customer.findViewById(R.id.order_layout).getVisibility() == View.VISIBLE);
        click(customer, R.id.order_layout);
        CustomOrderListActivity customerOrders = next(CustomOrderListActivity.class);
        RecyclerView list = (RecyclerView) customerOrders.findViewById(R.id.recycler_view_orders);
        until("the customer's orders", () -> list.getAdapter().getItemCount() > 0);
        clickRow(list, R.id.orderno_text, "P20250410160004");
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // Waits until the order number is filled in, so the other fields are read after the order
        // has loaded.
        until("the order", () -> text(detail, R.id.tv_order_no).length() > 0);
        // This order has no express data, so the express name and number both show the same
        // placeholder text.
        assertEquals(Arrays.asList("已付款", "未发货", "暂无", "暂无", "周六到店自提"), texts(detail,
                R.id.tv_pay_status, R.id.tv_ship_status, R.id.tv_express_name, R.id.tv_express_no, R.id.tv_mark_value));
    }

    /**
     * Signs in, opens tab index 3, taps its achievement row and returns the order activity this
     * starts. For a manager this is the two-tab variant.
     */
    private OrderActivity openOrders(String account, String pwd) {
        MainActivity main = signIn(account, pwd);
        click(main.tabViews[3]);
        // Lets the tab's content finish before a view inside it is clicked.
        settle();
        click(main, R.id.layout_achievement);
        return next(OrderActivity.class);
    }

    /**
     * Opens the filter popup and finds its ListView through Robolectric's latest popup window.
     * Each row whose text equals name is clicked, with its index passed as both position and id.
     * If no row matches, nothing is clicked and no error is raised.
     */
    private static void chooseStatus(OrderActivity orders, String name) {
        click(orders, R.id.layout_filter_triangle);
        ListView statuses = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_status);
        // getChildCount counts only the rows the ListView has laid out, so only those statuses can
        // be picked.
        for (int i = 0; i < statuses.getChildCount(); i++) {
            if (name.equals(((TextView) statuses.getChildAt(i).findViewById(R.id.category_text)).getText().toString())) {
                statuses.performItemClick(statuses.getChildAt(i), i, i);
            }
        }
        settle();
    }

    private static void searchFor(OrderSearchActivity search, String keyword) {
        // Types the keyword, then fires the IME search action the way the keyboard's search key
        // would.
        type(search, R.id.edit_search, keyword);
        ((EditText) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** A fling to the list's end: the list comes to rest with its last row shown. */
    private static void scrollToEnd(RecyclerView list) {
        // The target is the last adapter position. Callers use this only after the list has rows.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Brings the list's row showing this text into view and taps it. */
    private static void clickRow(RecyclerView list, int id, String text) {
        // Each position is scrolled into view in turn because findViewHolderForAdapterPosition
        // finds only rows that are laid out. idle lets that layout happen before the lookup. The
        // first match is tapped. If nothing matches, an AssertionError names the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(((TextView) row.findViewById(id)).getText().toString())) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The order list on the pager's page in view. */
    private static RecyclerView shownList(ViewPager pager) {
        // Takes the fragment at the pager's current index from the adapter and reads its view
        // directly, so that fragment's view must already exist.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return (RecyclerView) page.findViewById(R.id.list_tasks_recycler);
    }

    /** The order numbers of the list's rows, as its adapter shows them. */
    private static List<String> orderNos(RecyclerView list) {
        List<String> nos = new ArrayList<>();
        // Adds one text per adapter position, so the result's size equals the item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            nos.addAll(rowTexts(list, i, R.id.tv_order_no));
        }
        return nos;
    }

    /** The texts of these views in the list's row at this position, as its adapter shows it. */
    private static List<String> rowTexts(RecyclerView list, int position, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a throwaway holder of that position's view type instead of looking up
        // an on-screen row. Any position can be read without scrolling, and the list's own rows
        // are left untouched.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the texts in the same order as ids, each read through text from the activity's view
     * tree.
     */
    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(activity, id));
        }
        return texts;
    }
}
