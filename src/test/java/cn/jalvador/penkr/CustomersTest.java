/*
 * Drives a signed-in guide through the customers tab end to end, checking both the rows and fields
 * on screen and the records the backend holds. Each test starts from customersTab(), which signs
 * in, selects the second tab and settles. openCard() then waits for a named row, clicks it and
 * brings up the card the app started. Editors are reached with next(), and back() hands their
 * result to the card beneath. Tests change backend records in place through BackendServer.store(),
 * and the base class resets the backend before each test, so changes never reach the next test.
 */
package cn.jalvador.penkr;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.jalvador.library.view.tag.TagTextView;
import cn.jalvador.penkr.activity.CustomOrderListActivity;
import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.activity.EditingActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.OrderDetailActivity;
import cn.jalvador.penkr.activity.TagSettingActivity;
import cn.jalvador.penkr.fragmnet.CustomerContactTapFragment;
import cn.jalvador.penkr.fragmnet.CustomerFocusTapFragment;
import cn.jalvador.penkr.fragmnet.CustomerNewTapFragment;
import cn.jalvador.penkr.model.PageDataModel.TagInfo;

/** The customer lists, a customer's card, editing it, following, tags, the customer's orders. */
public class CustomersTest extends AppDriver {

    /** The seed's guide G002 has 张三 (U001, new), Lisa (U002, followed), 王五 (U003) and Amy (U004, new and followed). */
    @Test
    @Config(qualifiers = "h320dp")
    public void theTabListsNewFollowedAndAllCustomersAndTheSideBarJumpsToALetter() {
        MainActivity main = customersTab();
        // New-customer tab: exactly U001 and U004, in this order, with no letter headers shown.
        assertEquals(asList("张三", "Amy"), rows(list(main, CustomerNewTapFragment.class)));
        click(main, R.id.tabFocus);
        assertEquals(asList("Amy", "Lisa"), rows(list(main, CustomerFocusTapFragment.class)));
        click(main, R.id.tabContact);
        // the screen is too short for all four (their order and headers: the next test)
        RecyclerView all = list(main, CustomerContactTapFragment.class);
        // Only the first row is checked because a 320dp-high screen cannot lay out all four rows;
        // Amy opens letter A, so her row carries the [A] header.
        assertEquals("[A]Amy", rows(all).get(0));

        View sideBar = main.findViewById(R.id.sideBar);
        // 25.5/27 puts the touch in the middle of the 26th of 27 equal bands of the bar, which the
        // next line shows is Z; a DOWN alone both scrolls the list and shows the overlay letter.
        touch(sideBar, MotionEvent.ACTION_DOWN, 25.5f / 27);
        assertEquals("Z", text(main, R.id.overlay_text));
        assertTrue(main.findViewById(R.id.overlay_text).isShown());
        // The visible rows are read again after the jump: 张三 must now be the last attached child
        // and Amy's row must be gone, proving that the list itself scrolled.
        List<String> shown = rows(all);
        assertEquals("[Z]张三", shown.get(shown.size() - 1));
        assertFalse(shown.contains("[A]Amy"));
        // An UP at the same point ends the gesture, and the overlay has to hide.
        touch(sideBar, MotionEvent.ACTION_UP, 25.5f / 27);
        assertFalse(main.findViewById(R.id.overlay_text).isShown());
    }

    @Test
    public void reTappingTheTabReloadsTheListsTheCacheCheckReportsChanged() {
        MainActivity main = customersTab();
        RecyclerView all = list(main, CustomerContactTapFragment.class);
        // 王五 is renamed on the server, which notes the change
        customer("U003").addProperty("alias", "Andy");
        customer("U003").addProperty("alias_py", "andy");
        // Without markChanged the cache check would report nothing, and the tap below would leave
        // the list unchanged.
        BackendServer.store().markChanged(customer("U003"));
        // Before the re-tap the screen still shows the old name, so the reload comes only from the
        // tab click.
        assertEquals(asList("[A]Amy", "[L]Lisa", "[W]王五", "[Z]张三"), rows(all));
        // Tapping the already selected customers tab again triggers the check; settle() waits for
        // the lists to reload.
        click(main.tabViews[1]);
        settle();
        // a letter's header shows above its first name only
        assertEquals(asList("[A]Amy", "Andy", "[L]Lisa", "[Z]张三"), rows(all));
    }

    @Test
    public void afterARotationTheTabShowsItsListsAgain() {
        MainActivity main = customersTab();
        // recreate() returns the new instance from the same controller; main still refers to the
        // old, destroyed one.
        MainActivity again = recreate(main);
        // The old instance is still read here, and its pager must hold three pages.
        assertEquals("the kept screen's pages", 3, ((ViewPager) main.customerFragment.getView().findViewById(R.id.customerVp)).getAdapter().getCount());
        // The recreated screen must load its lists again when the tab is selected.
        click(again.tabViews[1]);
        settle();
        assertEquals(asList("张三", "Amy"), rows(list(again, CustomerNewTapFragment.class)));
    }

    @Test
    public void aCustomersCardShowsTheirDetailsTagsAndOrders() {
        MainActivity main = customersTab();
        click(main, R.id.tabFocus);
        CustomerInfoActivity card = openCard(main, CustomerFocusTapFragment.class, "Lisa");
        // The list row shows the alias (Lisa), while the card's nick name shows the other name.
        assertEquals("李四", text(card, R.id.nick_name));
        // the rounded displayer draws only an image loaded from the server
        assertTrue(((ImageView) card.findViewById(R.id.user_avatar)).getDrawable() instanceof RoundedDrawable);
        assertEquals("Lisa", text(card, R.id.txt_alias));
        assertEquals("13900000002", text(card, R.id.txt_phone));
        // An unset remark shows as an empty string, not a placeholder.
        assertEquals("", text(card, R.id.txt_remark));
        assertEquals("女", text(card, R.id.txt_sex));
        assertEquals("1988-07-02", text(card, R.id.txt_birthday));
        assertEquals("杭州市上城区解放路 8 号", text(card, R.id.txt_address));
        // The card's tag row, read in layout order with texts().
        assertEquals(asList("时尚", "美妆"), texts(card.findViewById(R.id.flow_layout)));
        assertEquals("2", text(card, R.id.order_total));
        // Two orders adding up to 1216.00, formatted with two decimals after the label.
        assertEquals("消费总额：1216.00", text(card, R.id.order_total_amount));
        // Lisa is followed, so the button offers to unfollow.
        assertEquals("取消关注", text(card, R.id.btn_favorite));

        // a customer from WeChat, not the CRM, has no order row
        card = openCard(main, CustomerNewTapFragment.class, "Amy");
        assertEquals("周末到店", text(card, R.id.txt_remark));
        // The order row is GONE, not just empty.
        assertEquals(View.GONE, card.findViewById(R.id.order_layout).getVisibility());
    }

    @Test
    public void remarkPhoneAliasAndAddressAreEditedIntoTheirOwnFields() {
        MainActivity main = customersTab();
        CustomerInfoActivity card = openCard(main, CustomerContactTapFragment.class, "王五");
        edit(card, R.id.txt_remark, "只买黑色");
        edit(card, R.id.txt_phone, "13911112222");
        edit(card, R.id.txt_alias, "老王");
        edit(card, R.id.txt_address, "杭州市西湖区 2 号");
        // fields() reads remark, phone, alias and address in that order, so each value landed in
        // its own view.
        assertEquals(asList("只买黑色", "13911112222", "老王", "杭州市西湖区 2 号"), fields(card));
        JsonObject saved = customer("U003");
        // The backend record stores the same values under remark, phone, alias and addr.
        assertEquals(asList("只买黑色", "13911112222", "老王", "杭州市西湖区 2 号"),
                asList(str(saved, "remark"), str(saved, "phone"), str(saved, "alias"), str(saved, "addr")));

        // A fresh card launched with the same intent reloads from the server, so passing here
        // means the values were saved rather than only kept in the old views.
        CustomerInfoActivity again = launch(CustomerInfoActivity.class, card.getIntent());
        settle();
        assertEquals(asList("只买黑色", "13911112222", "老王", "杭州市西湖区 2 号"), fields(again));
    }

    @Test
    public void aPhoneOfTheWrongLengthIsRefusedAndNotSent() {
        MainActivity main = customersTab();
        CustomerInfoActivity card = openCard(main, CustomerContactTapFragment.class, "张三");
        click(card, R.id.txt_phone);
        // The editor opens filled with the current phone number.
        EditingActivity editor = next(EditingActivity.class);
        assertEquals("13900000001", text(editor, R.id.ed_title));
        // Ten digits, one short of the eleven in the number it replaces.
        type(editor, R.id.ed_title, "1391111222");
        click(editor, R.id.bottom_button);
        settle();
        assertEquals("电话号码格式有误，请重新输入", toast());
        // The editor stays open after the refusal.
        assertFalse(editor.isFinishing());
        // The stored phone is unchanged, so no request changed it.
        assertEquals("13900000001", str(customer("U001"), "phone"));
    }

    @Test
    public void sexIsPickedInItsDialogAndBirthdayInTheDatePicker() {
        MainActivity main = customersTab();
        CustomerInfoActivity card = openCard(main, CustomerContactTapFragment.class, "张三");
        click(card, R.id.txt_sex);
        // Tapping the sex row opens a list dialog, the latest AlertDialog.
        ShadowAlertDialog sexDialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(asList("男", "女"), asList(sexDialog.getItems()));
        // Item 1 is 女; the card shows 女 and the backend stores "2".
        sexDialog.clickOnItem(1);
        settle();
        assertEquals("女", text(card, R.id.txt_sex));
        assertEquals("2", str(customer("U001"), "sex"));

        click(card, R.id.txt_birthday);
        // The birthday row opens a DatePickerDialog, the latest dialog of any kind.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        // opens on the birthday shown (months count from 0)
        assertEquals(asList(1990, 2, 15), asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        // Month 4 counted from 0 is May, so both the card and the record read 1991-05-06.
        picker.updateDate(1991, 4, 6);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        assertEquals("1991-05-06", text(card, R.id.txt_birthday));
        assertEquals("1991-05-06", str(customer("U001"), "birthday"));
    }

    /** Starts from an empty followed list: following fills it, unfollowing empties it again. */
    @Test
    public void followingShowsOnTheButtonAndInTheFollowedList() {
        // Both customers the seed data follows are unfollowed, so the followed list starts empty.
        customer("U002").addProperty("is_favorite", "0");
        customer("U004").addProperty("is_favorite", "0");
        MainActivity main = customersTab();
        // This list belongs to the main screen, which stays alive under the card, so it must
        // update without reopening the tab.
        RecyclerView followed = list(main, CustomerFocusTapFragment.class);
        assertEquals(asList(), rows(followed));
        CustomerInfoActivity card = openCard(main, CustomerNewTapFragment.class, "张三");
        assertEquals("添加关注", text(card, R.id.btn_favorite));

        // Following from the card flips the button text and adds 张三 to the followed list.
        click(card, R.id.btn_favorite);
        settle();
        assertEquals("取消关注", text(card, R.id.btn_favorite));
        assertEquals(asList("张三"), rows(followed));

        // A second click toggles back, and the followed list empties again.
        click(card, R.id.btn_favorite);
        settle();
        assertEquals("添加关注", text(card, R.id.btn_favorite));
        assertEquals(asList(), rows(followed));
    }

    /** 张三 has 简约 and 高消费. */
    @Test
    public void tagsArePickedSearchedRemovedAndSaved() {
        MainActivity main = customersTab();
        CustomerInfoActivity card = openCard(main, CustomerContactTapFragment.class, "张三");
        // The tag row opens TagSettingActivity, whose data arrives only after the settle.
        click(card, R.id.row_user_tags);
        TagSettingActivity tags = next(TagSettingActivity.class);
        settle();
        // The flattened texts interleave each category name with its tags: 风格, 消费 and 兴趣 each lead
        // their group.
        assertEquals(asList("风格", "简约", "时尚", "商务", "消费", "高消费", "价格敏感", "兴趣", "运动", "美妆", "亲子"),
                texts(tags.findViewById(R.id.category_container)));
        // The chosen row already holds 张三's two tags; views() skips the search EditText.
        assertEquals(asList("简约", "高消费"), chosen(tags));
        // A picked tag is also marked activated in the category list.
        assertTrue(find(tags.findViewById(R.id.category_container), "简约").isActivated());

        // Clicking a tag in the category list adds it to the chosen row.
        click(find(tags.findViewById(R.id.category_container), "运动"));
        // Typing 美 narrows the search results to 美妆 alone.
        searchInput(tags).setText("美");
        assertEquals(asList("美妆"), texts(tags.findViewById(R.id.flow_layout_container)));
        click(find(tags.findViewById(R.id.flow_layout_container), "美妆"));
        // After a tag is picked from the search results, the category list is shown.
        assertTrue(tags.findViewById(R.id.category_container).isShown());

        // Clicking a chosen tag opens a popup bubble rather than removing the tag at once.
        click(find(tags.findViewById(R.id.flow_layout_search), "简约"));
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The bubble's item removes 简约; the remaining tags keep their order and the new picks
        // follow.
        click(bubble.getContentView().findViewById(R.id.textView_tag_item_popup));
        assertEquals(asList("高消费", "运动", "美妆"), chosen(tags));
        // Removal also clears the activated mark in the category list.
        assertFalse(find(tags.findViewById(R.id.category_container), "简约").isActivated());

        click(tags, R.id.bottom_button);
        // The tags are saved before the screen finishes with its result.
        until("the tags to be saved", tags::isFinishing);
        List<String> categories = new ArrayList<>();
        // The result carries a serialized list of TagInfo under "taglist"; only each tag's
        // category name is compared.
        for (Object tag : (List<?>) shadowOf(tags).getResultIntent().getSerializableExtra("taglist")) {
            categories.add(((TagInfo) tag).category_name);
        }
        // 高消费 belongs to 消费, and 运动 and 美妆 belong to 兴趣, giving one entry per chosen tag in order.
        assertEquals(asList("消费", "兴趣", "兴趣"), categories);
        // back() gives the card the result, so its tag row updates without reloading.
        back(tags, card);
        assertEquals(asList("高消费", "运动", "美妆"), texts(card.findViewById(R.id.flow_layout)));
        // A fresh card proves that the server stored the tags.
        CustomerInfoActivity again = launch(CustomerInfoActivity.class, card.getIntent());
        settle();
        assertEquals(asList("高消费", "运动", "美妆"), texts(again.findViewById(R.id.flow_layout)));
    }

    @Test
    public void theEleventhTagIsRefused() {
        // Three tags are added to this category; with the eight shown before, that makes the 11
        // counted below, one over the limit.
        JsonArray interests = BackendServer.store().find("tag_categories", "id", "3").getAsJsonArray("tags");
        for (String name : new String[] {"旅行", "宠物", "数码"}) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", String.valueOf(6 + interests.size()));
            tag.addProperty("name", name);
            interests.add(tag);
        }
        MainActivity main = customersTab();
        CustomerInfoActivity card = openCard(main, CustomerContactTapFragment.class, "王五");
        click(card, R.id.row_user_tags);
        TagSettingActivity tags = next(TagSettingActivity.class);
        settle();
        List<View> all = views(tags.findViewById(R.id.category_container));
        // Category headings are dropped, so that only clickable tags remain.
        all.removeIf(view -> !(view instanceof TagTextView));
        assertEquals(11, all.size());
        for (View tag : all) {
            // Each tag is clicked in turn; the eleventh has to be refused.
            click(tag);
        }
        // The refusal shows a toast, the count stays at 10, and the eleventh tag is not activated.
        assertEquals("最多选择10个标签", toast());
        assertEquals(10, chosen(tags).size());
        assertFalse(all.get(10).isActivated());
        // With ten tags chosen, the search input is removed from the chosen row.
        assertEquals(null, searchInput(tags));

        // a freed slot brings the search back
        click(all.get(0));
        // Unpicking one tag frees a slot.
        assertEquals(9, chosen(tags).size());
        assertTrue(searchInput(tags) != null);
    }

    /** 风格 holds 简约, 时尚 and 商务: given 200x60, 150x40 and 150x40, at most 250 wide, each takes a row. */
    @Test
    public void tagRowsAreAsTallAsTheirTagsAndTheLayoutAsWideAsItsWidestRow() {
        CustomerInfoActivity card = openCard(customersTab(), CustomerContactTapFragment.class, "张三");
        click(card, R.id.row_user_tags);
        TagSettingActivity tags = next(TagSettingActivity.class);
        settle();
        // The parent of 简约 is the flow layout that holds 风格's three tags.
        ViewGroup style = (ViewGroup) find(tags.findViewById(R.id.category_container), "简约").getParent();
        int[][] sizes = {{200, 60}, {150, 40}, {150, 40}};
        for (int i = 0; i < sizes.length; i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) style.getChildAt(i).getLayoutParams();
            params.width = sizes[i][0];
            params.height = sizes[i][1];
            // Margins are zeroed so that the row math below depends only on the forced sizes.
            params.setMargins(0, 0, 0, 0);
        }
        // With at most 250 px, 200+150 and 150+150 both overflow, so each tag wraps to its own
        // row, and the width is the widest row: 200.
        style.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        style.layout(0, 0, style.getMeasuredWidth(), style.getMeasuredHeight());
        assertEquals(200, style.getMeasuredWidth());
        // Each row's top is the sum of the heights above it: 0, then 60, then 60+40=100.
        assertEquals(asList(0, 60, 100), asList(style.getChildAt(0).getTop(), style.getChildAt(1).getTop(), style.getChildAt(2).getTop()));
    }

    @Test
    public void theCustomersOrdersComeInPagesRefreshAndOpen() {
        // Eleven copies of order 1001 with new ids join the existing orders; the card counts 13 in
        // all.
        for (int i = 0; i < 11; i++) {
            JsonObject order = BackendServer.store().find("orders", "id", "1001").deepCopy();
            order.addProperty("id", String.valueOf(2000 + i));
            order.addProperty("orderno", "P2024" + (2000 + i));
            BackendServer.store().add("orders", order);
        }
        MainActivity main = customersTab();
        CustomerInfoActivity card = openCard(main, CustomerContactTapFragment.class, "张三");
        assertEquals("13", text(card, R.id.order_total));
        click(card, R.id.order_layout);
        CustomOrderListActivity orders = next(CustomOrderListActivity.class);
        settle();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recycler_view_orders);
        // The first page holds 10 orders.
        assertEquals(10, list.getAdapter().getItemCount());

        // the next page fails once; the next scroll to the end brings it
        JsonObject order = BackendServer.store().find("orders", "id", "2000");
        // With this id changed, the next page request fails once; the count stays at 10.
        order.addProperty("id", "broken");
        fling(list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Restoring the id lets the retry succeed.
        order.addProperty("id", "2000");
        // The list goes back to the top first, so the next fling is a new scroll to the end that
        // can trigger loading.
        list.scrollToPosition(0);
        wait(100);
        fling(list);
        // The second page adds the remaining 3: 10+3=13.
        assertEquals(13, list.getAdapter().getItemCount());
        // A third scroll to the end finds nothing more, shows a toast and leaves the count
        // unchanged.
        fling(list);
        assertEquals("没有更多", toast());
        assertEquals(13, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        wait(100);
        // Pulling to refresh reloads from the first page, so the count drops back to 10.
        pullToRefresh((SwipeRefreshLayout) orders.findViewById(R.id.swipe_refresh_order));
        settle();
        assertEquals(10, list.getAdapter().getItemCount());

        wait(100);
        // The second attached row is opened, and the detail screen must show that row's order
        // number.
        View row = list.getChildAt(1);
        click(row);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        settle();
        assertEquals(((TextView) row.findViewById(R.id.orderno_text)).getText().toString(), text(detail, R.id.tv_order_no));
    }

    // ---- helpers -------------------------------------------------------------------------

    private MainActivity customersTab() {
        // Signs in as the guide and opens tab index 1, the customers tab; settle() waits for its
        // lists.
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        click(main.tabViews[1]);
        settle();
        return main;
    }

    /**
     * Looks customers up by user_identity; tests change the returned record in place to change
     * what the backend serves.
     */
    private static JsonObject customer(String id) {
        return BackendServer.store().find("customers", "user_identity", id);
    }

    private static String str(JsonObject record, String field) {
        // Reads a field as a string; the field must exist in the record.
        return record.get(field).getAsString();
    }

    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type) {
        // Searches the customer fragment's child fragments for the first one of the given type.
        for (Fragment fragment : main.customerFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Fragments without rvFocusList fall back to rvAllContacts.
                View list = fragment.getView().findViewById(R.id.rvFocusList);
                return (RecyclerView) (list != null ? list : fragment.getView().findViewById(R.id.rvAllContacts));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows as shown: the name, after its letter header when one shows. */
    private static List<String> rows(RecyclerView list) {
        // The wait lets pending layout run; only attached children are read, so rows scrolled off
        // screen are left out.
        wait(100);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View header = row.findViewById(R.id.index_layout);
            String name = ((TextView) row.findViewById(R.id.name_text)).getText().toString();
            // A row whose letter header is visible becomes "[letter]name", for example "[A]Amy";
            // other rows become the bare name.
            rows.add(header.getVisibility() == View.VISIBLE ? "[" + ((TextView) row.findViewById(R.id.index_text)).getText() + "]" + name : name);
        }
        return rows;
    }

    private CustomerInfoActivity openCard(MainActivity main, Class<? extends Fragment> tab, String name) {
        RecyclerView list = list(main, tab);
        // Waits for the row to be attached, since the list loads asynchronously; row() searches
        // visible children only.
        until("the row " + name, () -> row(list, name) != null);
        click(row(list, name));
        CustomerInfoActivity card = next(CustomerInfoActivity.class);
        settle();
        return card;
    }

    private static View row(RecyclerView list, String name) {
        // Returns the first attached child whose name matches, or null when none does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name_text)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Edits the card's field in the editor, which returns to the card with the new value. */
    private void edit(CustomerInfoActivity card, int field, String value) {
        // Tapping the field opens the editor, a save finishes it, and back() delivers the new
        // value to the card.
        click(card, field);
        EditingActivity editor = next(EditingActivity.class);
        type(editor, R.id.ed_title, value);
        click(editor, R.id.bottom_button);
        until("the editor to save", editor::isFinishing);
        back(editor, card);
    }

    private static List<String> fields(CustomerInfoActivity card) {
        return asList(text(card, R.id.txt_remark), text(card, R.id.txt_phone), text(card, R.id.txt_alias), text(card, R.id.txt_address));
    }

    /** The text views under the view, in order. */
    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        // Walks the tree depth first in child order, collecting TextViews but skipping EditTexts,
        // so the tag search input is never counted as a tag.
        if (root instanceof TextView && !(root instanceof EditText)) {
            views.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static View find(View root, String text) {
        for (View view : views(root)) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        // Fails rather than returning null, so a missing tag fails the test where it is looked up.
        throw new AssertionError("no " + text);
    }

    private static List<String> chosen(TagSettingActivity tags) {
        return texts(tags.findViewById(R.id.flow_layout_search));
    }

    private static EditText searchInput(TagSettingActivity tags) {
        ViewGroup chosen = (ViewGroup) tags.findViewById(R.id.flow_layout_search);
        // The search input, when present, is the last child of the chosen row; null means it has
        // been removed.
        View last = chosen.getChildAt(chosen.getChildCount() - 1);
        return last instanceof EditText ? (EditText) last : null;
    }

    /** A touch at this fraction of the view's height. */
    private static void touch(View view, int action, float fraction) {
        // Touches the horizontal center of the view at the given fraction of its height.
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() * fraction, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Flings the list to its end, and waits for what that loads. */
    private static void fling(RecyclerView list) {
        // Smooth-scrolls to the last loaded item, waits for scrolling to stop, then settles for
        // any page the scroll requested and lets layout catch up.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        until("the list to settle", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        settle();
        wait(100);
    }
}
