/*
 * Drives the discover tab of the signed-in app through its own views, against BackendServer's
 * store: the activity, coupon and goods lists, paging, pull to refresh, category filters, search,
 * detail pages and shares. Each test first edits the store wherever it needs more or changed
 * records. It then signs in through discover() or goods() and acts by touches, swipes and key
 * events, waiting through until with a label for what is awaited. Static helpers find rows by
 * their shown text, draw slow swipes, reach the latest popup and read what reached the share SDK.
 */
package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.penkr.activity.GoodSearhActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.TwoDimensionCodeActivity;
import cn.jalvador.penkr.activity.WebviewActivity;
import cn.jalvador.penkr.fragmnet.ActivityFragment;
import cn.jalvador.penkr.fragmnet.CardStockFragment;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Every test here starts from a fresh sign-in as GUIDE, so edits to the store made before that
 * sign-in are what the screens load.
 */
public class DiscoverTest extends AppDriver {

    /** Signs in as the guide and opens the discover tab on its first page, the activities. */
    private MainActivity discover() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        // Child 2 of the tab bar is the discover tab; the wait is on rendered rows, not on the
        // adapter, so the list has been laid out.
        click(((ViewGroup) main.findViewById(R.id.linear_tab_bar)).getChildAt(2));
        until("the activities", () -> list(main, R.id.rvacStock).getChildCount() > 0);
        return main;
    }

    /** The goods page of the discover tab, its first page of goods loaded. */
    private MainActivity goods() {
        MainActivity main = discover();
        click(main, R.id.tabGood);
        // Ten items is one full first page, as the paging test below shows going from 10 to 20 and
        // the goods test from 10 to 12.
        until("the goods", () -> list(main, R.id.list_goods_recycler).getAdapter().getItemCount() == 10);
        return main;
    }

    static RecyclerView list(MainActivity main, int id) {
        // The cast throws if the id names another kind of view; an id missing from the screen
        // gives null.
        return (RecyclerView) main.findViewById(id);
    }

    /** The text view showing exactly this text under the root, or null. */
    static TextView find(View root, String text) {
        // Depth-first and pre-order: a view is checked before its children, and children in their
        // order, so the first match in that order wins. The text must match whole; the text passed
        // must not be null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // A non-group view skips the loop, so a leaf that doesn't match, or a null root, ends in
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row that shows this text. */
    static View row(RecyclerView list, String text) {
        View view = find(list, text);
        assertNotNull("no row " + text, view);
        // Climbs from the matching text view to the list's direct child, the row's item view;
        // since find searched under list, the climb always reaches it.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Reads only rows attached as children, that is the laid-out ones, top to bottom; items
     * scrolled out of view are not included, and a row without tv_goods_name throws.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_goods_name)).getText().toString());
        }
        return names;
    }

    /** A finger drawn slowly (no fling) over the view from one height to another, then lifted. */
    static void swipe(View view, float fromY, float toY) {
        // All events share this down time; the x stays at the view's middle.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves 30 ms apart, each a tenth of the way: with fromY 10 and toY 510, the moves
        // land at 60, 110 … 510 between 30 and 300 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // The lift comes at 1000 ms at the last move's height, so the finger has rested 700 ms and
        // the release speed is near zero: the list stops where dragged instead of flinging on.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    /** Swipes the list up until its last row shows, as a user scrolls to the end. */
    static void scrollToEnd(RecyclerView list) {
        // At most ten swipes: a list that grows a page at each stop at its end would otherwise
        // keep the loop going.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            // Drawn on the parent from near the bottom to near the top, so the content moves up
            // and the list scrolls toward its end.
            swipe((View) list.getParent(), list.getHeight() - 10, 10);
        }
    }

    /**
     * Pulls the list down from its top. Robolectric draws no frames, so the spinner's animation
     * never ends to call the refresh listener (the page's fragment): that call is made here.
     */
    static void pullToRefresh(MainActivity main, RecyclerView list, Class<? extends SwipeRefreshLayout.OnRefreshListener> page) {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        // A downward drag from near the top; the list must already be at its top for the refresh
        // layout to take the gesture.
        swipe(pull, 10, list.getHeight() - 10);
        assertTrue("the pull starts a refresh", pull.isRefreshing());
        // Every child fragment of the discover tab of the given class is called, so its page
        // reloads as if the spinner had finished.
        for (Fragment fragment : main.discoverFragment.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                page.cast(fragment).onRefresh();
            }
        }
    }

    static PopupWindow popup() {
        // The application shadow's latest popup; null before any has shown, and a closed popup is
        // still returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a row of a list in the latest popup. */
    static void pick(int listId, int position) {
        ListView list = (ListView) popup().getContentView().findViewById(listId);
        // Uses the position as the index among the list's children, which matches the adapter's
        // position only while the list is unscrolled; the id passed is the position too.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Taps a platform in the share popup; returns what reached the share SDK. */
    static ShareSDK.Share shareTo(String platform) {
        // Cleared first so getLastShare below returns only what this tap sent.
        ShareSDK.clearShares();
        // The count is taken before the tap so the wait below is for a new toast, not one already
        // shown.
        int toasts = ShadowToast.shownToastCount();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        click(find(popup.getContentView(), platform));
        assertFalse("picking a platform closes the popup", popup.isShowing());
        until("the share's result", () -> ShadowToast.shownToastCount() > toasts);
        // Each caller expects the share to succeed; a failure toast fails the assertion here.
        assertEquals("分享成功", toast());
        return ShareSDK.getLastShare();
    }

    /** More of the server's record: copies of it under the ids from..to. */
    static void copies(String list, String field, String id, int from, int to) {
        // Both ends are inclusive: from 4 to 25 adds 22 records. Each copy is deep, so setting its
        // id leaves the record it was copied from unchanged, and a missing record throws on the
        // null.
        for (int i = from; i <= to; i++) {
            JsonObject copy = BackendServer.store().find(list, field, id).deepCopy();
            copy.addProperty(field, String.valueOf(i));
            BackendServer.store().add(list, copy);
        }
    }

    static String loadedUrl(WebviewActivity page) {
        // What the shadow last saw loaded into the page's web view, not what the page displays.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static String web(String path) {
        // Plain concatenation: the paths used here start with "?", giving the web root's query.
        return BackendServer.webUrl() + path;
    }

    @Test
    public void activitiesMarkTheEndedOnesAndLoadTheNextPageAtTheEndAndStartOverOnPull() {
        // Adds promotions 4 to 25, so the list has more than two pages of ten.
        copies("promotions", "promotion_id", "3", 4, 25);
        MainActivity main = discover();
        RecyclerView activities = list(main, R.id.rvacStock);
        // A running activity hides the tag that marks ended ones.
        assertEquals(View.GONE, row(activities, "春季新品八折").findViewById(R.id.vip_tag).getVisibility());
        assertEquals(10, activities.getAdapter().getItemCount());

        // at the end of the list the next page follows, one page for two stops there while the
        // answer is slow to come
        synchronized (BackendServer.store()) {
            scrollToEnd(activities);
            swipe((View) activities.getParent(), activities.getHeight() - 10, 10);
        }
        until("the next page", () -> activities.getAdapter().getItemCount() == 20);
        // Checked again after settling, so a second page arriving late would show as more than 20.
        settle();
        assertEquals(20, activities.getAdapter().getItemCount());
        View ended = row(activities, "年货节");
        // An ended activity shows both the 已结束 tag and the picture over it.
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.vip_tag)).getText().toString());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.vip_tag).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.vippic).getVisibility());

        // back at the top, a pull starts over from the first page
        while (activities.canScrollVertically(-1)) {
            swipe((View) activities.getParent(), 10, activities.getHeight() - 10);
        }
        // Changed on the server after the first load so the refreshed first row can be told from
        // the old one.
        BackendServer.store().find("promotions", "promotion_id", "1").addProperty("title", "春季新品七折");
        pullToRefresh(main, activities, ActivityFragment.class);
        until("the refreshed list", () -> find(activities, "春季新品七折") != null);
        // Ten again: the refresh replaces the loaded pages rather than appending to the twenty.
        assertEquals(10, activities.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) activities.getParent()).isRefreshing());
    }

    @Test
    public void theCouponsScrollWhileAPullLoadsThemAgain() {
        // Adds coupons 3 to 10: eight copies, which with the two coupons the other tests see make
        // the ten awaited.
        copies("cards", "card_id", "1", 3, 10);
        MainActivity main = discover();
        click(main, R.id.tabCard);
        RecyclerView cards = list(main, R.id.rvCardStock);
        until("the coupons", () -> cards.getAdapter().getItemCount() == 10);
        // the answer is slow to come: the user scrolls meanwhile
        synchronized (BackendServer.store()) {
            pullToRefresh(main, cards, CardStockFragment.class);
            scrollToEnd(cards);
        }
        // Ten once the answer arrives: the scroll during the refresh added no page to it.
        until("the coupons again", () -> cards.getAdapter().getItemCount() == 10);
    }

    @Test
    public void afterARotationTheDiscoverTabShowsItsPages() {
        MainActivity before = discover();
        MainActivity main = recreate(before);
        // The old screen's pager is read after recreating; it still counts three pages.
        assertEquals("the kept screen's pages", 3, ((ViewPager) before.discoverFragment.getView().findViewById(R.id.discoverVp)).getAdapter().getCount());
        // The new screen starts on another tab, so the discover tab is tapped again before its
        // views exist.
        click(((ViewGroup) main.findViewById(R.id.linear_tab_bar)).getChildAt(2));
        // The list is looked up through the new screen's discover fragment once it exists, then
        // its rows awaited.
        until("the activities", () -> main.discoverFragment.getView().findViewById(R.id.rvacStock) != null);
        RecyclerView activities = (RecyclerView) main.discoverFragment.getView().findViewById(R.id.rvacStock);
        until("the activities' rows", () -> activities.getChildCount() > 0);
    }

    @Test
    public void goodsFilterByCategoryAndPageOnScrolling() {
        MainActivity main = goods();
        RecyclerView goods = list(main, R.id.list_goods_recycler);
        // the server fails the next page once; the next stop at the end brings it
        ViewGroup page = (ViewGroup) goods.getParent().getParent().getParent();
        JsonObject broken = BackendServer.store().find("goods", "goods_id", "101");
        // An array in place of goods 101's id makes the next page's answer fail once, as the
        // comment above says; the id string is put back after the failure.
        broken.add("goods_id", new com.google.gson.JsonArray());
        scrollToEnd(goods);
        until("the failure", () -> page.getChildAt(page.getChildCount() - 1).getVisibility() == View.GONE);
        broken.addProperty("goods_id", "101");
        // One more stop at the end retries the page: ten on the first page plus the two on the
        // second give 12.
        swipe((View) goods.getParent(), goods.getHeight() - 10, 10);
        until("the next page", () -> goods.getAdapter().getItemCount() == 12);
        scrollToEnd(goods);
        // Scrolled to the end again because names reads only the rows on screen.
        assertTrue(names(goods).contains("清爽防晒乳"));

        // back to all goods: the list starts again from the first page
        click(main, R.id.layout_filter_category);
        // The first category entry is all goods; the list starts over at ten.
        pick(R.id.list_category, 0);
        until("the first page again", () -> names(goods).contains("羊毛针织开衫"));
        assertEquals(10, goods.getAdapter().getItemCount());

        click(main, R.id.layout_filter_category);
        // The third category opens its sub-category list, whose first entry is 全部.
        pick(R.id.list_category, 2);
        assertNotNull(find(popup().getContentView().findViewById(R.id.list_sub_category), "全部"));
        // Picking a sub-category closes the popup and shows the sub-category's name as the title.
        pick(R.id.list_sub_category, 1);
        assertFalse(popup().isShowing());
        until("the category's goods", () -> goods.getAdapter().getItemCount() == 2);
        assertEquals("女鞋", text(main, R.id.text_categories_title));
        assertEquals(List.of("羊皮浅口单鞋", "真皮乐福鞋"), names(goods));

        // the category's "全部" takes in its sub-categories
        click(main, R.id.layout_filter_category);
        pick(R.id.list_category, 2);
        // 全部 of the same category shows three goods, one more than the sub-category, and the
        // category's own name as title.
        pick(R.id.list_sub_category, 0);
        until("the whole category", () -> goods.getAdapter().getItemCount() == 3);
        assertEquals("鞋包", text(main, R.id.text_categories_title));
    }

    @Test
    public void aCategoryWithNoGoodsShowsTheEmptyState() {
        // Changed before goods() signs in, so the first load already has goods 106 in category 21;
        // the third sub-category of the third category then has none.
        BackendServer.store().find("goods", "goods_id", "106").addProperty("cat_id", "21");
        MainActivity main = goods();
        click(main, R.id.layout_filter_category);
        pick(R.id.list_category, 2);
        pick(R.id.list_sub_category, 2);
        until("the empty state", () -> main.findViewById(R.id.layout_top_right).getVisibility() == View.VISIBLE);
        // The empty state replaces the list rather than showing over it.
        assertEquals(View.GONE, main.findViewById(R.id.list_goods_recycler).getVisibility());
        assertNotNull(find(main.findViewById(R.id.layout_top_right), "该分类暂无商品"));
    }

    @Test
    public void searchFindsGoodsByKeywordOrSaysNoneFound() {
        MainActivity main = goods();
        click(main, R.id.image_search);
        GoodSearhActivity search = next(GoodSearhActivity.class);
        TextView box = (TextView) search.findViewById(R.id.edit_search);
        // The search runs on the keyboard's search action sent to the same box, not on typing
        // alone.
        type(search, R.id.edit_search, "口红");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search's goods", () -> find(search.findViewById(R.id.list_goods_recycler), "柔雾口红") != null);
        // One match for 口红: the search list holds only the matching goods.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.list_goods_recycler)).getAdapter().getItemCount());

        type(search, R.id.edit_search, "手表");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the empty text shows and the list is hidden.
        until("no goods found", () -> search.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.list_goods_recycler).getVisibility());

        click(search, R.id.button_top_right_think);
        // The top-right button finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void itemsOpenTheirPagesWhichGoBackThenClose() {
        MainActivity main = discover();
        click(row(list(main, R.id.rvacStock), "春季新品八折"));
        WebviewActivity page = next(WebviewActivity.class);
        assertEquals("活动详情", text(page, R.id.title));
        // The detail URL carries the promotion's id; row 春季新品八折 is promotion 1.
        assertEquals(web("?c=promotion&a=detail&promotion_id=1"), loadedUrl(page));
        // a link followed inside the page (the shadow web view keeps no history itself): back
        // returns to the item's page, then closes
        ShadowWebView browser = shadowOf((WebView) page.findViewById(R.id.webview));
        // Two entries are pushed, the page's own URL first and a followed link second, so the web
        // view can go back one step.
        browser.pushEntryToHistory(loadedUrl(page));
        browser.pushEntryToHistory(web("?c=card&a=detail&card_id=1"));
        click(page, R.id.base_title);
        // The first back tap goes back inside the web view once and leaves the page open; the
        // second, with nothing to go back to, closes it.
        assertEquals(1, browser.getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(page, R.id.base_title);
        assertTrue(page.isFinishing());

        click(main, R.id.tabCard);
        // Two coupon rows; 新客九折券 is card 2 in the URL below.
        until("the coupons", () -> list(main, R.id.rvCardStock).getChildCount() == 2);
        click(row(list(main, R.id.rvCardStock), "新客九折券"));
        page = next(WebviewActivity.class);
        assertEquals("卡券详情", text(page, R.id.title));
        assertEquals(web("?c=card&a=detail&card_id=2"), loadedUrl(page));
        click(page, R.id.base_title);
        assertTrue(page.isFinishing());

        click(main, R.id.tabGood);
        until("the goods", () -> find(list(main, R.id.list_goods_recycler), "真丝印花连衣裙") != null);
        click(row(list(main, R.id.list_goods_recycler), "真丝印花连衣裙"));
        page = next(WebviewActivity.class);
        assertEquals("商品详情", text(page, R.id.title));
        // Goods detail URLs carry goods_id, here 102 for 真丝印花连衣裙.
        assertEquals(web("?c=goods&a=detail&goods_id=102"), loadedUrl(page));
    }

    @Test
    public void sharesReachThePlatformWithTheItemAndTheUserHearsTheResult() {
        MainActivity main = discover();
        click(row(list(main, R.id.rvacStock), "周末满减"));
        WebviewActivity page = next(WebviewActivity.class);
        click(page, R.id.base_action);
        // back closes the popup and shares nothing
        popup().getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup().isShowing());
        click(page, R.id.base_action);
        ShareSDK.Share share = shareTo("朋友圈");
        // The shown platform name maps to the SDK's platform name; an activity shares as a web
        // page with its title, text and picture.
        assertEquals("WechatMoments", share.platform);
        assertEquals(Platform.SHARE_WEBPAGE, share.shareType);
        assertEquals("周末满减", share.title);
        assertEquals("周末到店消费满 500 减 80。", share.text);
        assertEquals(BackendServer.origin() + "/img/promotion-2.png", share.imageUrl);
        assertEquals(web("?c=promotion&a=detail&promotion_id=2"), share.url);

        click(main, R.id.tabCard);
        until("the coupons", () -> list(main, R.id.rvCardStock).getChildCount() == 2);
        click(row(list(main, R.id.rvCardStock), "满200减30"));
        page = next(WebviewActivity.class);
        click(page, R.id.base_action);
        share = shareTo("QQ空间");
        // QZone gets the link as titleUrl, and card shares add share=1 to the detail URL; the
        // coupon's title serves as its text too.
        assertEquals("QZone", share.platform);
        assertEquals("满200减30", share.title);
        assertEquals("满200减30", share.text);
        assertEquals(BackendServer.origin() + "/img/card-1.png", share.imageUrl);
        assertEquals(web("?c=card&a=detail&card_id=1&share=1"), share.titleUrl);

        click(main, R.id.tabGood);
        until("the goods", () -> find(list(main, R.id.list_goods_recycler), "羊毛针织开衫") != null);
        // A goods row shares from its own share button without opening the detail page.
        click(row(list(main, R.id.list_goods_recycler), "羊毛针织开衫").findViewById(R.id.share_container));
        share = shareTo("微信好友");
        assertEquals("Wechat", share.platform);
        // A goods share has a fixed title and the goods name as its text; the link again adds
        // share=1.
        assertEquals("发现一个不错的商品，分享给你~", share.title);
        assertEquals("羊毛针织开衫", share.text);
        assertEquals(BackendServer.origin() + "/img/goods-101.png", share.imageUrl);
        assertEquals(web("?c=goods&a=detail&goods_id=101&share=1"), share.url);
    }

    @Test
    public void myQrCodeShowsTheGuideCardAndSharesTheInviteLink() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        // base_action on the main screen opens the guide's QR code screen.
        click(main, R.id.base_action);
        TwoDimensionCodeActivity qr = next(TwoDimensionCodeActivity.class);
        until("the guide's card", () -> "磊子".equals(text(qr, R.id.TextView_name)));
        assertEquals("导购员", text(qr, R.id.TextView_Role));
        assertEquals("滨江旗舰店", text(qr, R.id.textView_locate));
        ImageView gender = (ImageView) qr.findViewById(R.id.imageview_Gender);
        // The gender icon is checked by the resource it was made from.
        assertEquals(R.drawable.ic_boy_jd, shadowOf(gender.getDrawable()).getCreatedFromResId());
        ImageView code = (ImageView) qr.findViewById(R.id.imageview_TwoDimessionCode);
        // The QR image is awaited as a bitmap drawable, whatever drew it.
        until("the QR image", () -> code.getDrawable() instanceof BitmapDrawable);

        click(qr, R.id.base_action);
        ShareSDK.Share share = shareTo("微信好友");
        // The invite link is ApiUrls.guideQrUrl followed by the guide's identity G002; the title
        // takes the nickname 磊子 and the text the name 王磊.
        assertEquals(ApiUrls.guideQrUrl + "G002", share.url);
        assertEquals("磊子邀请您成为会员", share.title);
        assertTrue(share.text.contains("王磊"));
        assertEquals(BackendServer.origin() + "/img/guide-G002.png", share.imageUrl);

        // the server restarted and lost the session: it refuses, its message shows and the spinner closes
        BackendServer.reset();
        click(main, R.id.base_action);
        next(TwoDimensionCodeActivity.class);
        until("the refusal", () -> "请先登录".equals(toast()));
        // After the refusal the latest dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
