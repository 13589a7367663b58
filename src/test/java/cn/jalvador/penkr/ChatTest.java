package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import backend.BackendServer;
import cn.jalvador.penkr.activity.ChatActivity;
import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.easeui.custom.MyEaseConversationListFragment;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

public class ChatTest extends AppDriver {

    @Before
    public void clearChats() {
        EMChatManager.getInstance().login("guide_g002", "chatpass002", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        until("the chat login", () -> "guide_g002".equals(EMChatManager.getInstance().getCurrentUser()));
        EMChatManager.getInstance().getAllConversations().clear();
        MyEaseConversationListFragment.contactFlags.clear();
    }

    @Test
    public void probe() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        click(main.tabViews[1]);
        settle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvAllContacts);
        click(list.getChildAt(0));
        CustomerInfoActivity info = next(CustomerInfoActivity.class);
        settle();
        click(info, R.id.btn_editing_tags);
        ChatActivity chat = next(ChatActivity.class);
        settle();
        System.out.println("title " + text(chat, R.id.title));
        dump(chat.findViewById(R.id.tag_layout), "");
        View menu = chat.findViewById(R.id.input_menu);
        EditText edit = find(menu, EditText.class, null);
        edit.setText("你好");
        click(find(menu, TextView.class, "发送"));
        settle();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        dump(messages, "");
        System.out.println("backend " + BackendServer.store().messages());
        click(main.tabViews[0]);
        settle();
        dump(main.findViewById(R.id.list), "");
    }

    @Test
    public void probe2() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        settle();
        com.easemob.chat.EMMessage m = com.easemob.chat.EMMessage.createReceiveMessage(com.easemob.chat.EMMessage.Type.TXT);
        m.setFrom("user_u004");
        m.addBody(new com.easemob.chat.TextMessageBody("在吗"));
        EMChatManager.getInstance().deliverMessage(m);
        settle();
        dump(main.tabViews[0], "");
        dump(main.findViewById(R.id.list), "");
        android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        System.out.println("notifs " + org.robolectric.Shadows.shadowOf(nm).getAllNotifications());
        ListView list = (ListView) main.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = next(ChatActivity.class);
        settle();
        System.out.println("title " + text(chat, R.id.title));
        System.out.println("notifs " + org.robolectric.Shadows.shadowOf(nm).getAllNotifications());
        dump(chat.findViewById(R.id.list), "");
        dump(main.tabViews[0], "");
        // temp
        m = com.easemob.chat.EMMessage.createReceiveMessage(com.easemob.chat.EMMessage.Type.TXT);
        m.setFrom("stranger_1");
        m.addBody(new com.easemob.chat.TextMessageBody("hi"));
        m.setAttribute("chat_tmp", "2");
        m.setAttribute("name", "路人");
        m.setAttribute("avatar", "http://x/a.png");
        m.setAttribute("user_identity", "U099");
        EMChatManager.getInstance().deliverMessage(m);
        settle();
        dump(main.findViewById(R.id.list), "");
        dump(main.tabViews[0], "");
        EditText q = (EditText) main.findViewById(R.id.query);
        q.setText("stran");
        settle();
        dump(main.findViewById(R.id.list), "");
        q.setText("");
        settle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        chat = next(ChatActivity.class);
        settle();
        System.out.println("title " + text(chat, R.id.title));
        dump(chat.getWindow().getDecorView(), "");
    }

    @Test
    public void probe3() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        settle();
        com.easemob.chat.EMMessage m = com.easemob.chat.EMMessage.createReceiveMessage(com.easemob.chat.EMMessage.Type.TXT);
        m.setFrom("user_u004");
        m.addBody(new com.easemob.chat.TextMessageBody("在吗"));
        EMChatManager.getInstance().deliverMessage(m);
        settle();
        ListView list = (ListView) main.findViewById(R.id.list);
        System.out.println("long " + list.getChildAt(0).performLongClick());
        idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        if (d != null) dump(d.getWindow().getDecorView(), "");
        ListView menu = d == null ? null : find(d.getWindow().getDecorView(), ListView.class, null);
        if (menu != null) { menu.performItemClick(menu.getChildAt(0), 0, 0); idle(); }
        settle();
        dump(list, "");
        dump(main.tabViews[0], "");
        System.out.println(EMChatManager.getInstance().getAllConversations());
    }

    ChatActivity openAmy(MainActivity main) {
        click(main.tabViews[1]);
        settle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvAllContacts);
        click(list.getChildAt(0));
        CustomerInfoActivity info = next(CustomerInfoActivity.class);
        settle();
        click(info, R.id.btn_editing_tags);
        ChatActivity chat = next(ChatActivity.class);
        settle();
        return chat;
    }

    @Test
    public void probe4() throws Exception {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        ChatActivity chat = openAmy(main);
        View menu = chat.findViewById(R.id.input_menu);
        click(find(menu, TextView.class, "+"));
        android.widget.GridView ext = find(menu, com.easemob.easeui.widget.EaseChatExtendMenu.class, null);
        System.out.println("ext children " + ext.getChildCount() + " count " + ext.getAdapter().getCount());
        ext.performItemClick(ext.getChildAt(1), 1, 0);
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult();
        System.out.println("pick " + pick.intent + " " + pick.requestCode);
        java.io.File img = new java.io.File(chat.getCacheDir(), "photo.jpg");
        java.nio.file.Files.write(img.toPath(), new byte[] {1, 2, 3});
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(img)));
        settle();
        ext.performItemClick(ext.getChildAt(0), 0, 0);
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult cam = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult();
        android.net.Uri out = cam.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        System.out.println("cam " + cam.intent + " " + out);
        java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), new byte[] {1, 2, 3});
        org.robolectric.Shadows.shadowOf(chat).receiveResult(cam.intent, android.app.Activity.RESULT_OK, null);
        settle();
        click(find(menu, TextView.class, "语音"));
        View speak = find(menu, TextView.class, "按住 说话");
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        wait(1500);
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        dump(messages, "");
        System.out.println("backend " + BackendServer.store().messages());
        System.out.println("toast " + toast());
    }

    void pull(View swipe) {
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 50, 600, 0));
        System.out.println("refreshing " + ((android.support.v4.widget.SwipeRefreshLayout) swipe).isRefreshing());
        try {
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        wait(700);
        System.out.println("refreshing " + ((android.support.v4.widget.SwipeRefreshLayout) swipe).isRefreshing());
    }

    @Test
    public void probe5() throws Exception {
        for (int i = 1; i <= 21; i++) {
            com.easemob.chat.EMMessage m = com.easemob.chat.EMMessage.createReceiveMessage(com.easemob.chat.EMMessage.Type.TXT);
            m.setFrom("user_u004");
            m.addBody(new com.easemob.chat.TextMessageBody("消息" + i));
            EMChatManager.getInstance().deliverMessage(m);
        }
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        settle();
        ListView list = (ListView) main.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = next(ChatActivity.class);
        settle();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        System.out.println("count " + messages.getCount() + " first " + messages.getFirstVisiblePosition());
        messages.setSelection(0);
        idle();
        pull(chat.findViewById(R.id.chat_swipe_layout));
        System.out.println("count " + messages.getCount() + " first " + messages.getFirstVisiblePosition() + " toast " + toast());
        messages.setSelection(0);
        idle();
        pull(chat.findViewById(R.id.chat_swipe_layout));
        System.out.println("count " + messages.getCount() + " toast " + toast());
        // long press
        messages.setSelection(0);
        idle();
        View bubble = messages.getChildAt(0).findViewById(com.easemob.easeui.R.id.bubble);
        bubble.performLongClick();
        idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump(d.getWindow().getDecorView(), "");
        click(d.findViewById(R.id.text_product));
        android.content.ClipboardManager cm = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        System.out.println("clip " + cm.getPrimaryClip());
        bubble = messages.getChildAt(0).findViewById(com.easemob.easeui.R.id.bubble);
        bubble.performLongClick();
        idle();
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.text_image));
        settle();
        System.out.println("count " + messages.getCount() + " first " + ((TextView) messages.getChildAt(0).findViewById(com.easemob.easeui.R.id.tv_chatcontent)).getText());
        // resend
        EMChatManager.getInstance().setSendFailing(true);
        View menu = chat.findViewById(R.id.input_menu);
        find(menu, EditText.class, null).setText("重发我");
        click(find(menu, TextView.class, "发送"));
        settle();
        View last = messages.getChildAt(messages.getChildCount() - 1);
        dump(last, "");
        EMChatManager.getInstance().setSendFailing(false);
        click(last.findViewById(com.easemob.easeui.R.id.msg_status));
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump(d.getWindow().getDecorView(), "");
        click(((android.app.AlertDialog) d).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        settle();
        dump(messages.getChildAt(messages.getChildCount() - 1), "");
        System.out.println("backend " + BackendServer.store().messages());
    }

    @Test
    public void probe6() throws Exception {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        ChatActivity chat = openAmy(main);
        View menu = chat.findViewById(R.id.input_menu);
        click(find(menu, TextView.class, "+"));
        android.widget.GridView ext = find(menu, com.easemob.easeui.widget.EaseChatExtendMenu.class, null);
        ext.performItemClick(ext.getChildAt(3), 3, 0);
        idle();
        cn.jalvador.penkr.activity.SendActivity send = next(cn.jalvador.penkr.activity.SendActivity.class);
        settle();
        dump(send.getWindow().getDecorView(), "");
        android.support.v7.widget.RecyclerView rv = find(send.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class, null);
        View row = rv.getChildAt(0);
        click(find(row, android.widget.Button.class, null));
        System.out.println("finishing " + send.isFinishing());
        back(send, chat);
        settle();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        dump(messages, "");
        System.out.println("backend " + BackendServer.store().messages());
        click(messages.getChildAt(0).findViewById(com.easemob.easeui.R.id.bubble));
        android.content.Intent web = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        System.out.println("web " + web + " " + (web == null ? "" : web.getExtras()));
    }

    static void bubble(ListView messages, int i) {
        messages.setSelection(i); idle();
        click(messages.getChildAt(i - messages.getFirstVisiblePosition()).findViewById(com.easemob.easeui.R.id.bubble));
    }

    @Test
    public void probe7() throws Exception {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        ChatActivity chat = openAmy(main);
        View menu = chat.findViewById(R.id.input_menu);
        click(find(menu, TextView.class, "+"));
        android.widget.GridView ext = find(menu, com.easemob.easeui.widget.EaseChatExtendMenu.class, null);
        ListView messages = (ListView) chat.findViewById(R.id.list);
        // activity via send button
        ext.performItemClick(ext.getChildAt(3), 3, 0);
        cn.jalvador.penkr.activity.SendActivity send = next(cn.jalvador.penkr.activity.SendActivity.class);
        settle();
        RecyclerView rv = (RecyclerView) send.findViewById(R.id.promotion_list);
        click(find(rv.getChildAt(0), android.widget.Button.class, null));
        back(send, chat);
        settle();
        // activity via page
        ext.performItemClick(ext.getChildAt(3), 3, 0);
        send = next(cn.jalvador.penkr.activity.SendActivity.class);
        settle();
        rv = (RecyclerView) send.findViewById(R.id.promotion_list);
        click(rv.getChildAt(1));
        cn.jalvador.penkr.activity.WebviewActivity web = next(cn.jalvador.penkr.activity.WebviewActivity.class);
        settle();
        dump(web.getWindow().getDecorView(), "");
        click(web, R.id.bottom_button);
        back(web, send);
        System.out.println("send finishing " + send.isFinishing());
        back(send, chat);
        settle();
        // card via page
        ext.performItemClick(ext.getChildAt(3), 3, 0);
        send = next(cn.jalvador.penkr.activity.SendActivity.class);
        settle();
        click(send, R.id.tv_cardstock);
        rv = (RecyclerView) send.findViewById(R.id.rvCardStock);
        click(rv.getChildAt(1));
        web = next(cn.jalvador.penkr.activity.WebviewActivity.class);
        settle();
        click(web, R.id.bottom_button);
        back(web, send);
        back(send, chat);
        settle();
        // goods select
        ext.performItemClick(ext.getChildAt(4), 4, 0);
        cn.jalvador.penkr.activity.SendGoodActivity sg = next(cn.jalvador.penkr.activity.SendGoodActivity.class);
        settle();
        rv = (RecyclerView) sg.findViewById(R.id.list_goods_recycler);
        System.out.println("goods " + rv.getChildCount());
        click(rv.getChildAt(0).findViewById(R.id.btn_goods_select));
        back(sg, chat);
        settle();
        // goods via page
        ext.performItemClick(ext.getChildAt(4), 4, 0);
        sg = next(cn.jalvador.penkr.activity.SendGoodActivity.class);
        settle();
        rv = (RecyclerView) sg.findViewById(R.id.list_goods_recycler);
        click(rv.getChildAt(1));
        web = next(cn.jalvador.penkr.activity.WebviewActivity.class);
        settle();
        click(web, R.id.bottom_button);
        back(web, sg);
        back(sg, chat);
        settle();
        // goods search
        ext.performItemClick(ext.getChildAt(4), 4, 0);
        sg = next(cn.jalvador.penkr.activity.SendGoodActivity.class);
        settle();
        click(sg, R.id.image_search);
        cn.jalvador.penkr.activity.GoodSearhActivity search = next(cn.jalvador.penkr.activity.GoodSearhActivity.class);
        settle();
        EditText q = (EditText) search.findViewById(R.id.edit_search);
        q.setText("口红");
        q.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        rv = (RecyclerView) search.findViewById(R.id.list_goods_recycler);
        System.out.println("found " + rv.getChildCount());
        click(rv.getChildAt(0).findViewById(R.id.btn_goods_select));
        back(search, sg);
        back(sg, chat);
        settle();
        dump(messages, "");
        System.out.println("count " + messages.getCount());
        for (int i = 0; i < messages.getCount(); i++) {
            bubble(messages, i);
            android.content.Intent w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("web " + i + " " + (w == null ? "" : w.getExtras()));
        }
        for (Object o : BackendServer.store().messages()) System.out.println("backend " + o);
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
