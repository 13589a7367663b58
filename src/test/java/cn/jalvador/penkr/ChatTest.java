package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.chatrow.EaseChatRowImage;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;
import com.easemob.easeui.widget.chatrow.EaseChatRowVoice;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.jalvador.library.db.DatabaseManager;
import cn.jalvador.library.db.domain.TempConversations;
import cn.jalvador.penkr.activity.ChatActivity;
import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.activity.GoodSearhActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.SendActivity;
import cn.jalvador.penkr.activity.SendGoodActivity;
import cn.jalvador.penkr.activity.WebviewActivity;
import cn.jalvador.penkr.easeui.custom.ActivityChatRow;
import cn.jalvador.penkr.easeui.custom.CardChatRow;
import cn.jalvador.penkr.easeui.custom.GoodsChatRow;
import cn.jalvador.penkr.easeui.custom.MyChatFragment;
import cn.jalvador.penkr.easeui.custom.MyEaseConversationListFragment;

public class ChatTest extends AppDriver {
    /** Chat accounts of the guide's customers Amy (U004) and 李四 (U002, alias Lisa), seed.json. */
    static final String AMY = "user_u004", LISA = "user_u002";

    /** As in a new process: no chats and no contact list left from earlier tests. */
    @Before
    public void freshChat() {
        // A test turns failing sends on. This reset keeps a failed assertion in that test from
        // leaking failing sends into the next one.
        EMChatManager.getInstance().setSendFailing(false);
        EMChatManager.getInstance().login("guide_g002", "chatpass002", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // The login callbacks do nothing, so completion is judged by the current user instead.
        until("the chat login", () -> "guide_g002".equals(EMChatManager.getInstance().getCurrentUser()));
        // These lists are static and outlive the activities, so every test starts and ends with
        // them emptied.
        EMChatManager.getInstance().getAllConversations().clear();
        MyEaseConversationListFragment.chatUsers = new ArrayList<>();
        MyEaseConversationListFragment.contactFlags.clear();
    }

    /** Nor are any left for the tests after. */
    @After
    public void noChatsLeft() {
        EMChatManager.getInstance().getAllConversations().clear();
        MyEaseConversationListFragment.chatUsers = new ArrayList<>();
        MyEaseConversationListFragment.contactFlags.clear();
    }

    @Test
    public void chatOpensFromTheCustomerCardAndFromTheConversationsTab() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        ChatActivity chat = openFromCard(main, "Amy");
        assertEquals("Amy", text(chat, R.id.title));
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyChatFragment);
        // The tags shown under the title are the customer's, and they differ for each customer
        // opened.
        assertEquals("[运动]", texts(chat.findViewById(R.id.flow_layout)).toString());
        back(chat, main);

        deliver(incoming(LISA, "在吗"));
        chat = openConversation(main, 0);
        assertEquals("Lisa", text(chat, R.id.title));
        assertEquals("[时尚, 美妆]", texts(chat.findViewById(R.id.flow_layout)).toString());
    }

    @Test
    public void sentTextShowsAsSentInTheConversationsTabAndOnTheBackend() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        ChatActivity chat = openFromCard(main, "Amy");
        send(chat, "你好");
        EMMessage sent = message(chat, 0);
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        assertEquals("你好", last(row(chat, 0)));
        assertEquals("U004", BackendServer.store().messages().get(0).get("user_identity").getAsString());
        assertEquals("你好", mirrored(0).get("msg").getAsString());

        back(chat, main);
        click(main.tabViews[0]);
        settle();
        // A read conversation row shows time, name and last message. An unread one has its count
        // before these.
        assertEquals(Arrays.asList(time(sent), "Amy", "你好"), texts(conversation(main, 0)));
    }

    @Test
    public void imagesAndVoiceShowAsRowsAndImagesAreMirroredCopyNothingAndOpenFullScreen() throws Exception {
        ChatActivity chat = openFromCard(signIn(GUIDE, GUIDE_PWD), "Amy");
        extend(chat, "图片");
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1});
        // The album pick comes back with a file Uri to a one-byte file, so the picked image exists
        // and is not empty.
        IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        extend(chat, "拍照");
        IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        // The camera result carries no data. The app reads the shot from the EXTRA_OUTPUT Uri it
        // passed, which the test fills itself before returning RESULT_OK.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(shot.getPath()).toPath(), new byte[] {1});
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        click(button(chat, "语音"));
        View speak = button(chat, "按住 说话");
        // The button is held 1500 ms between press and release, and the voice row then follows
        // both image rows.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wait(1500);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();

        assertTrue(row(chat, 0) instanceof EaseChatRowImage);
        assertTrue(row(chat, 1) instanceof EaseChatRowImage);
        assertTrue(row(chat, 2) instanceof EaseChatRowVoice);
        // Three rows but two backend messages: only the images are mirrored, not the voice.
        assertEquals(2, BackendServer.store().messages().size());
        for (int i = 0; i < 2; i++) {
            assertEquals(((ImageMessageBody) message(chat, i).getBody()).getRemoteUrl(), mirrored(i).get("url").getAsString());
        }

        longPress(row(chat, 0).findViewById(com.easemob.easeui.R.id.bubble));
        // In the long-press dialog this item copies (see the text chat test), and for an image it
        // leaves the clipboard empty.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_product));
        assertFalse(((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        click(row(chat, 0).findViewById(com.easemob.easeui.R.id.bubble));
        EaseShowBigImageActivity big = next(EaseShowBigImageActivity.class);
        ImageView picture = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        until("the picture full screen", () -> picture.getDrawable() != null);
    }

    @Test
    public void incomingMessageCountsAsUnreadNotifiesAndIsClearedWhenItsChatOpens() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        EMMessage message = incoming(AMY, "在吗");
        deliver(message);
        assertEquals("1", badge(main));
        assertEquals(Arrays.asList("1", time(message), "Amy", "在吗"), texts(conversation(main, 0)));
        Notification notification = notifications().get(0);
        assertEquals("Amy: 在吗", notification.tickerText.toString());
        assertEquals(AMY, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("userId"));

        ChatActivity chat = openConversation(main, 0);
        assertTrue(notifications().isEmpty());
        back(chat, main);
        assertEquals("", badge(main));
        assertEquals(Arrays.asList(time(message), "Amy", "在吗"), texts(conversation(main, 0)));
    }

    @Test
    public void conversationsTabSearchesDeletesAndKeepsTemporaryConversations() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        deliver(incoming(AMY, "在吗"), incoming(LISA, "你好"),
                incoming("wx_guest", "想咨询", "name", "路人", "chat_tmp", "2", "avatar", "a.png", "user_identity", "U099"));
        assertEquals(Arrays.asList("Amy", "Lisa", "路人"), sorted(names(main)));
        List<TempConversations> temporary = DatabaseManager.getDaoSession(main).getConversationsDao().loadAll();
        assertEquals("wx_guest", temporary.get(0).getChatname());
        assertEquals("2", temporary.get(0).getType());

        search(main, "user_u004", "Amy");
        search(main, "user_u00", "Amy", "Lisa");
        search(main, "wx", "路人");
        search(main, "", "Amy", "Lisa", "路人");
        ListView list = (ListView) main.findViewById(R.id.list);
        int amy = names(list).indexOf("Amy");
        longPress(list.getChildAt(amy));
        // The first entry of the long-press menu deletes the conversation, as the names after it
        // show.
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        settle();
        assertEquals(Arrays.asList("Lisa", "路人"), sorted(names(main)));
        search(main, "w", "路人");
        search(main, "", "Lisa", "路人");

        back(openConversation(main, names(main).indexOf("Lisa")), main);
        ChatActivity chat = openConversation(main, names(main).indexOf("路人"));
        assertEquals("路人", text(chat, R.id.title));
        assertEquals("临时会话", text(chat, R.id.bottom_text));
        assertEquals("U099", chat.getIntent().getStringExtra("user_identity"));

        // a name with a space: its row shows the chat id, not the name of the row it reuses
        back(chat, main);
        deliver(incoming("wx_visitor", "想咨询", "name", "Li Ming", "chat_tmp", "2", "avatar", "a.png", "user_identity", "U098"));
        settle();
        assertEquals(Arrays.asList("Lisa", "wx_visitor", "路人"), sorted(names(main)));
    }

    @Test
    public void chatLoadsOlderMessagesOnPullDeletesCopiesAndResends() {
        // The 21 messages arrive before sign-in. The chat first shows 20, one pull loads the last
        // one, and a second pull finds none and toasts.
        for (int i = 1; i <= 21; i++) {
            deliver(incoming(AMY, "消息" + i));
        }
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        ChatActivity chat = openConversation(main, 0);
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals(20, messages.getCount());
        assertEquals(0, EMChatManager.getInstance().getConversation(AMY).getUnreadMsgCount());
        pull(chat);
        assertEquals(21, messages.getCount());
        assertEquals("消息1", body(message(chat, 0)));
        pull(chat);
        assertEquals(chat.getString(R.string.no_more_messages), toast());

        longPress(row(chat, 0).findViewById(com.easemob.easeui.R.id.bubble));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_product));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("消息1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPress(row(chat, 0).findViewById(com.easemob.easeui.R.id.bubble));
        // This dialog item deletes the message: the oldest goes, leaving 20 in the conversation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_image));
        assertEquals("消息2", body(message(chat, 0)));
        assertEquals(20, EMChatManager.getInstance().getConversation(AMY).getMsgCount());

        EMChatManager.getInstance().setSendFailing(true);
        send(chat, "重发");
        // After the delete the list holds 20 messages, so the one just sent sits at position 20.
        View failed = row(chat, 20).findViewById(com.easemob.easeui.R.id.msg_status);
        assertTrue(failed.isShown());
        EMChatManager.getInstance().setSendFailing(false);
        click(failed);
        // The positive button of the failed-status dialog resends the message.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
        assertEquals(EMMessage.Status.SUCCESS, message(chat, 20).status);
        assertFalse(row(chat, 20).findViewById(com.easemob.easeui.R.id.msg_status).isShown());
        // The failed attempt reached the backend with nothing, so the resend is its first message
        // in this test.
        assertEquals("重发", mirrored(0).get("msg").getAsString());
    }

    @Test
    public void activitiesCouponsAndGoodsArriveAsTheirOwnRowsAndOpenTheirPages() throws Exception {
        ChatActivity chat = openFromCard(signIn(GUIDE, GUIDE_PWD), "Amy");
        // an activity by its send button, then one by its page
        SendActivity send = extend(chat, "活动", SendActivity.class);
        click(loadedRow(send, R.id.promotion_list, 0).findViewById(R.id.action_button));
        back(send, chat);
        send = extend(chat, "活动", SendActivity.class);
        click(loadedRow(send, R.id.promotion_list, 1));
        pickOnPage(send);
        back(send, chat);
        // a coupon by its send button, then one by its page
        send = extend(chat, "活动", SendActivity.class);
        click(send, R.id.tv_cardstock);
        click(loadedRow(send, R.id.rvCardStock, 0).findViewById(R.id.action_button));
        back(send, chat);
        send = extend(chat, "活动", SendActivity.class);
        click(send, R.id.tv_cardstock);
        click(loadedRow(send, R.id.rvCardStock, 1));
        pickOnPage(send);
        back(send, chat);
        // goods selected in the list, by their page and by search
        SendGoodActivity goods = extend(chat, "商品", SendGoodActivity.class);
        click(loadedRow(goods, R.id.list_goods_recycler, 0).findViewById(R.id.btn_goods_select));
        back(goods, chat);
        goods = extend(chat, "商品", SendGoodActivity.class);
        click(loadedRow(goods, R.id.list_goods_recycler, 1));
        pickOnPage(goods);
        back(goods, chat);
        goods = extend(chat, "商品", SendGoodActivity.class);
        click(goods, R.id.image_search);
        GoodSearhActivity search = next(GoodSearhActivity.class);
        type(search, R.id.edit_search, "口红");
        ((EditText) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        click(loadedRow(search, R.id.list_goods_recycler, 0).findViewById(R.id.btn_goods_select));
        back(search, goods);
        back(goods, chat);
        settle();

        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            sent.add(row(chat, i).getClass().getSimpleName() + " " + body(message(chat, i)));
        }
        assertEquals(Arrays.asList("ActivityChatRow 春季新品八折", "ActivityChatRow 周末满减", "CardChatRow 满200减30",
                "CardChatRow 新客九折券", "GoodsChatRow 羊毛针织开衫", "GoodsChatRow 真丝印花连衣裙", "GoodsChatRow 柔雾口红"), sent);
        assertEquals(7, BackendServer.store().messages().size());
        // a coupon picked on its page keeps its dates
        JSONObject card = message(chat, 3).getJSONObjectAttribute("data");
        assertEquals(Arrays.asList("2025-03-01", "2030-06-30"), Arrays.asList(card.opt("start_time"), card.opt("end_time")));
        // Activities and coupons open their page with "url", goods with "link" (see the check
        // after).
        String[] pages = {"isActive", "isActive", "isCard", "isCard", "isGood", "isGood", "isGood"};
        for (int i = 0; i < 7; i++) {
            click(row(chat, i).findViewById(com.easemob.easeui.R.id.bubble));
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(pages[i], page.getBooleanExtra(pages[i], false));
            assertTrue(page.getStringExtra(i < 4 ? "url" : "link").startsWith("http"));
        }
    }

    @Test
    public void rowKindFollowsTheMessagesTypeAttribute() {
        ChatActivity chat = openFromCard(signIn(GUIDE, GUIDE_PWD), "Amy");
        deliver(incoming(AMY, "活动", "type", "activity", "data", "{\"title\":\"春季新品八折\",\"banner_url\":\"\"}"),
                incoming(AMY, "商品", "type", "goods", "data", "{\"name\":\"柔雾口红\",\"price\":\"169.00\",\"pic\":\"\"}"),
                incoming(AMY, "券", "type", "cards", "data", "{\"card_name\":\"满200减30\",\"card_img\":\"\"}"),
                incoming(AMY, "文字", "type", "other"));
        settle();
        assertTrue(row(chat, 0) instanceof ActivityChatRow);
        assertTrue(row(chat, 1) instanceof GoodsChatRow);
        assertTrue(row(chat, 2) instanceof CardChatRow);
        // The exact class is compared, so any subclass of the text row, such as a custom row,
        // fails here.
        assertEquals(EaseChatRowText.class, row(chat, 3).getClass());
        // A goods row shows its name first and its price last, prefixed with ￥.
        assertEquals(Arrays.asList("春季新品八折", "柔雾口红", "￥169.00", "满200减30", "文字"),
                Arrays.asList(last(row(chat, 0)), texts(row(chat, 1)).get(0), last(row(chat, 1)), last(row(chat, 2)), last(row(chat, 3))));
    }

    @Test
    public void unreadCountLeavesOutChatRoomsAndHiddenUsers() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        EMMessage room = incoming(AMY, "群里的话");
        room.setChatType(EMMessage.ChatType.ChatRoom);
        room.setReceipt("room_1");
        deliver(room, incoming("wx_unknown", "陌生人"));
        settle();
        // A chat room message and one from a sender who is not a customer are neither counted nor
        // listed.
        assertEquals("", badge(main));
        assertEquals(Arrays.asList(), names(main));

        deliver(incoming(AMY, "一"), incoming(AMY, "二"));
        settle();
        // The badge counts unread messages, not conversations: two from the same sender show 2.
        assertEquals("2", badge(main));
    }

    @Test
    public void onlyMessagesOfChatsNotOnScreenAreNotified() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        ChatActivity chat = openFromCard(main, "Amy");
        deliver(incoming(AMY, "看到了"));
        settle();
        assertTrue(notifications().isEmpty());
        assertEquals("看到了", body(message(chat, 0)));
        deliver(incoming(LISA, "李四的消息"));
        assertEquals("李四: 李四的消息", notifications().get(0).tickerText.toString());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A customer's message as their side sends it, with their name and the given ext fields. */
    static EMMessage incoming(String from, String text, String... ext) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new TextMessageBody(text));
        // Senders other than AMY and LISA get the message text as their name, unless ext sets
        // "name", since ext is applied after. The notification ticker shows this attribute (李四),
        // while the chat title and list show Lisa.
        message.setAttribute("name", from.equals(AMY) ? "Amy" : from.equals(LISA) ? "李四" : text);
        // ext is read as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ext.length; i += 2) {
            message.setAttribute(ext[i], ext[i + 1]);
        }
        return message;
    }

    static void deliver(EMMessage... messages) {
        for (EMMessage message : messages) {
            // Each message must be accepted, and the looper is idled once after the whole batch,
            // so listeners see all of them before any assertion.
            assertTrue(EMChatManager.getInstance().deliverMessage(message));
        }
        idle();
    }

    ChatActivity openFromCard(MainActivity main, String name) {
        click(main.tabViews[1]);
        settle();
        RecyclerView customers = (RecyclerView) main.findViewById(R.id.rvAllContacts);
        // Only rows already laid out are searched, so this waits until the customer list has
        // loaded the name. Every laid-out row holding the name is then clicked.
        until(name + " among the customers", () -> find(customers, TextView.class, name) != null);
        for (int i = 0; i < customers.getChildCount(); i++) {
            if (find(customers.getChildAt(i), TextView.class, name) != null) {
                click(customers.getChildAt(i));
            }
        }
        CustomerInfoActivity info = next(CustomerInfoActivity.class);
        settle();
        click(info, R.id.btn_editing_tags);
        ChatActivity chat = next(ChatActivity.class);
        settle();
        return chat;
    }

    ChatActivity openConversation(MainActivity main, int position) {
        click(main.tabViews[0]);
        settle();
        ListView list = (ListView) main.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(position), position, position);
        ChatActivity chat = next(ChatActivity.class);
        settle();
        return chat;
    }

    static void send(ChatActivity chat, String text) {
        find(chat.findViewById(R.id.input_menu), EditText.class, null).setText(text);
        click(button(chat, "发送"));
        settle();
    }

    static View button(ChatActivity chat, String label) {
        return find(chat.findViewById(R.id.input_menu), TextView.class, label);
    }

    /** Opens the extend menu and taps its item. */
    static void extend(ChatActivity chat, String item) {
        click(button(chat, "+"));
        GridView menu = find(chat.findViewById(R.id.input_menu), EaseChatExtendMenu.class, null);
        View view = find(menu, TextView.class, item);
        menu.performItemClick(view, menu.getPositionForView(view), 0);
        idle();
    }

    <T extends Activity> T extend(ChatActivity chat, String item, Class<T> screen) {
        extend(chat, item);
        T started = next(screen);
        settle();
        return started;
    }

    /** Opens the tapped item's page and sends it from there. */
    void pickOnPage(Activity list) {
        WebviewActivity page = next(WebviewActivity.class);
        click(page, R.id.bottom_button);
        back(page, list);
    }

    /** Pulls the messages down. The spinner's animation, which starts the refresh when it ends, never ends without frames drawn: its end is played here. */
    static void pull(ChatActivity chat) {
        ListView messages = (ListView) chat.findViewById(R.id.list);
        // SwipeRefreshLayout starts a refresh only when its list cannot scroll further up, so the
        // list is brought to its top before the drag.
        messages.setSelection(0);
        idle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe_layout);
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // The moves go down from y=10 to 600 in 30 px steps, well past the distance that arms a
        // refresh. All events share one timestamp, which the gesture handling here accepts.
        for (int y = 30; y <= 600; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 600, 0));
        // This is checked before calling the listener by hand, so a drag that did not arm the
        // refresh still fails here.
        assertTrue("the pull starts a refresh", swipe.isRefreshing());
        try {
            // This depends on the private field name in the support library. If the field is
            // renamed, the lookup throws, and that surfaces as an AssertionError rather than a
            // skipped refresh.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        wait(1000);
    }

    static void longPress(View view) {
        assertTrue(view.performLongClick());
        idle();
    }

    static EMMessage message(ChatActivity chat, int position) {
        return (EMMessage) ((ListView) chat.findViewById(R.id.list)).getItemAtPosition(position);
    }

    /** The body of the i-th message mirrored to the backend. */
    static JsonObject mirrored(int i) {
        return BackendServer.store().messages().get(i).getAsJsonArray("bodies").get(0).getAsJsonObject();
    }

    static String body(EMMessage message) {
        return ((TextMessageBody) message.getBody()).getMessage();
    }

    /** The chat row at position, scrolled into view. */
    static View row(ChatActivity chat, int position) {
        ListView messages = (ListView) chat.findViewById(R.id.list);
        messages.setSelection(position);
        idle();
        // A ListView keeps only its laid-out rows as children, so the adapter position is turned
        // into a child index after setSelection has scrolled that row in.
        return messages.getChildAt(position - messages.getFirstVisiblePosition());
    }

    static View conversation(MainActivity main, int position) {
        // Here the position is used directly as a child index, so it matches the adapter position
        // only while the list is unscrolled and the row is on screen.
        return ((ListView) main.findViewById(R.id.list)).getChildAt(position);
    }

    /** Types the query into the conversations tab's search box and waits for these names, sorted. */
    static void search(MainActivity main, String query, String... names) {
        ((EditText) main.findViewById(R.id.query)).setText(query);
        until("the conversations matching '" + query + "'", () -> sorted(names(main)).equals(Arrays.asList(names)));
    }

    static List<String> names(MainActivity main) {
        return names((ListView) main.findViewById(R.id.list));
    }

    /** The names in the conversation list, in its order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Only laid-out rows are read, so conversations scrolled off screen are missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static List<String> sorted(List<String> names) {
        // This sorts in place and returns the same list, so callers should pass a list they own,
        // such as the fresh one from names.
        java.util.Collections.sort(names);
        return names;
    }

    static String time(EMMessage message) {
        return com.easemob.util.DateUtils.getTimestampString(new Date(message.getMsgTime()));
    }

    /** The count on the conversations tab, "" when none shows. */
    static String badge(MainActivity main) {
        TextView count = (TextView) main.tabViews[0].findViewById(R.id.countTv);
        // A hidden count reads as "" even if the view still holds text.
        return count.isShown() ? count.getText().toString() : "";
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The texts shown in view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden or empty TextViews add nothing. This is why an unread count appears first in a
        // row's texts only while it shows (compare the assertions on the same row before and after
        // reading).
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String last(View view) {
        List<String> texts = texts(view);
        // This throws when the view shows no text at all.
        return texts.get(texts.size() - 1);
    }

    /** The first view of this type in view, with this text if given. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, the view is cast to TextView, so type must then be TextView or a
        // subclass. The search is depth first, and the view itself is checked before its children.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
