/*
 * Robolectric tests for the settings screens, JPush pushes and messages, the main screen's tab
 * badges, and the periodic cache check. Each test signs in as a guide through onTab, then feeds in
 * a push, a chat message or a backend change. It checks badges through badged, notification counts
 * through the shadow NotificationManager, or how many visible TextViews read a name through the
 * recursive shows. Store edits made before a push or a markChanged call are what the reload
 * assertions detect.
 */
package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.jalvador.penkr.activity.AboutActivity;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.NotifySettingsActivity;
import cn.jalvador.penkr.activity.OrderActivity;
import cn.jalvador.penkr.activity.SettingsActivity;
import cn.jalvador.penkr.service.JpushReceiver;
import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/** Settings (notification switch, about), pushes and the main screen's badges, the cache check. */
public class SettingsPushTest extends AppDriver {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private MainActivity onTab(int tab) {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        click(main.tabViews[tab]);
        settle();
        return main;
    }

    private SettingsActivity settings(MainActivity main) {
        click(main, R.id.layout_set);
        return next(SettingsActivity.class);
    }

    private static String extras(String type) {
        // Builds the push extras JSON. For example, extras("1") gives {"mdf_type":"1","desc":"desc
        // 1"}.
        return "{\"mdf_type\":\"" + type + "\",\"desc\":\"desc " + type + "\"}";
    }

    private static boolean badged(MainActivity main, int tab) {
        // A tab counts as badged if either its prompt dot or its count view is visible.
        return main.tabViews[tab].findViewById(R.id.prompt).getVisibility() == View.VISIBLE
                || main.tabViews[tab].findViewById(R.id.countTv).getVisibility() == View.VISIBLE;
    }

    /** How many shown text views under the view read the text. */
    private static int shows(View view, String text) {
        // Counts this view first, then adds the counts of all its children. isShown is false if
        // any ancestor is hidden, so text on hidden pages is not counted.
        int count = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shows(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return count;
    }

    /** How many times the screen shows the text (the customer tab keeps its three lists loaded). */
    private static int shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static int chatNotifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    private static void customerWrites(String text) {
        // Builds an incoming text message from user_u001 carrying a name attribute. deliverMessage
        // must accept it, and idle runs its handling.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("user_u001");
        message.setAttribute("name", "张三");
        message.addBody(new TextMessageBody(text));
        assertTrue(EMChatManager.getInstance().deliverMessage(message));
        idle();
    }

    private static JsonObject customer(String id) {
        return BackendServer.store().find("customers", "user_identity", id);
    }

    // ---- settings ---------------------------------------------------------------------------

    @Test
    public void doNotDisturbSwitchStopsChatNotificationsAndIsShownSaved() {
        MainActivity main = onTab(3);
        // Clicking this settings row is expected to open the notification settings screen.
        click(settings(main), R.id.layout_settings_clear_cache);
        NotifySettingsActivity notify = next(NotifySettingsActivity.class);
        CompoundButton sw = (CompoundButton) notify.findViewById(R.id.sb_notify_setting);
        // Unchecked means chat notifications are allowed, so the first message must post one
        // notification.
        assertFalse("notifications are allowed at first", sw.isChecked());
        customerWrites("在吗");
        assertEquals(1, chatNotifications());

        click(sw);
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        customerWrites("还在吗");
        assertEquals(0, chatNotifications());
        notify.finish();
        // The activity is launched again after the first instance has finished, so the checked
        // state must come from saved settings.
        assertTrue("the switch shows the saved state", ((CompoundButton) launch(NotifySettingsActivity.class)
                .findViewById(R.id.sb_notify_setting)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionName() {
        MainActivity main = onTab(3);
        click(settings(main), R.id.layout_settings_change_pwd);
        AboutActivity about = next(AboutActivity.class);
        // The version text must end with three spaces followed by the version name 1.0.
        assertTrue(text(about, R.id.tv_version), text(about, R.id.tv_version).endsWith("   1.0"));
    }

    // ---- pushes -----------------------------------------------------------------------------

    @Test
    public void newOrderPushBadgesMeTabAndOrdersRowUntilOrdersAreOpened() {
        MainActivity main = onTab(3);
        // A type "1" notification. The receiver keeps its type and desc in static fields that the
        // test reads back.
        int id = JPushInterface.receiveNotification(app(), "新订单", extras("1"));
        idle();
        assertEquals("1", JpushReceiver.pushMdfType);
        assertEquals("desc 1", JpushReceiver.pushDesc);
        assertTrue(badged(main, 3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_red_dot).getVisibility());

        // Opening the orders row clears the tab badge, makes the red dot INVISIBLE rather than
        // GONE, and clears this push's notification id.
        click(main, R.id.layout_achievement);
        assertFalse(badged(main, 3));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.text_red_dot).getVisibility());
        assertTrue(JPushInterface.getClearedNotificationIds().contains(id));
        next(OrderActivity.class);
    }

    @Test
    public void discoverPushBadgesDiscoverTabUntilItIsTapped() {
        MainActivity main = onTab(0);
        // A type "3" message badges only tab 2, and tapping that tab clears it.
        JPushInterface.receiveMessage(app(), "新活动", extras("3"));
        idle();
        assertTrue(badged(main, 2));
        assertFalse(badged(main, 3));
        click(main.tabViews[2]);
        assertFalse(badged(main, 2));
    }

    @Test
    public void customerPushReloadsCustomerLists() {
        MainActivity main = onTab(1);
        // The name appears twice at first, once in the new-customers list and once in all
        // contacts.
        assertEquals("new customers and all contacts", 2, shows(main, "张三"));
        customer("U001").addProperty("alias", "张总");
        // A type "4" message with empty text must reload both lists that show the customer, so the
        // new alias appears twice.
        JPushInterface.receiveMessage(app(), "", extras("4"));
        until("the customer lists to reload", () -> shows(main, "张总") == 2);
    }

    @Test
    public void profilePushReloadsMeTab() {
        MainActivity main = onTab(3);
        BackendServer.store().find("guides", "phone", GUIDE).addProperty("nickname", "磊哥");
        // A type "5" message must reload the me tab so that the changed nickname shows.
        JPushInterface.receiveMessage(app(), "", extras("5"));
        until("the me tab to reload", () -> text(main, R.id.text_user_name).equals("磊哥"));
    }

    @Test
    public void unknownPushTypeIsIgnored() {
        MainActivity main = onTab(0);
        // Badge states are recorded first, so the check does not depend on how the tabs started.
        boolean[] before = new boolean[4];
        for (int tab = 0; tab < 4; tab++) {
            before[tab] = badged(main, tab);
        }
        JPushInterface.receiveNotification(app(), "?", extras("99"));
        // With null extras, the message text itself becomes pushDesc.
        JPushInterface.receiveMessage(app(), "no extras", null);
        idle();
        for (int tab = 0; tab < 4; tab++) {
            assertEquals("tab " + tab, before[tab], badged(main, tab));
        }
        assertEquals("no extras", JpushReceiver.pushDesc);
    }

    @Test
    public void openingANotificationBringsUpMainOnItsTab() {
        onTab(0);
        int id = JPushInterface.receiveNotification(app(), "新订单", extras("1"));
        idle();
        // Opening a type "1" notification must bring up the main activity on its me fragment. The
        // type "3" one below must bring it up on the discover fragment.
        assertTrue(JPushInterface.openNotification(app(), id));
        idle();
        MainActivity main = next(MainActivity.class);
        assertTrue(main.meCenterFragment != null && main.meCenterFragment.isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_red_dot).getVisibility());

        id = JPushInterface.receiveNotification(app(), "活动", extras("3"));
        idle();
        JPushInterface.openNotification(app(), id);
        idle();
        main = next(MainActivity.class);
        assertTrue(main.discoverFragment != null && main.discoverFragment.isVisible());
    }

    // ---- cache check ------------------------------------------------------------------------

    @Test
    public void cacheServiceReloadsTheListsThatChanged() {
        MainActivity main = onTab(1);
        customer("U001").addProperty("alias", "张总");
        // A minute passes with nothing marked changed, so the check must leave the old alias off
        // the screen.
        wait(60_000);
        settle();
        assertEquals("nothing marked changed: no reload", 0, shows(main, "张总"));

        // Once the customer is marked changed, the next timed check must reload the two lists that
        // show them.
        BackendServer.store().markChanged(customer("U001"));
        wait(60_000);
        until("the service's check to reload new customers and all contacts", () -> shows(main, "张总") == 2);

        customer("U004").addProperty("alias", "艾米");
        BackendServer.store().markChanged(customer("U004"));
        // Tapping tab 1 again runs a check that reloads all three customer lists, so the new alias
        // appears three times.
        click(main.tabViews[1]);
        until("the check on re-tapping the tab to reload all three lists", () -> shows(main, "艾米") == 3);
    }
}
