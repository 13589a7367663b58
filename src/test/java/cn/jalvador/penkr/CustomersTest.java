package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jalvador.penkr.activity.*;

public class CustomersTest extends AppDriver {

    @Test
    public void probe() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        click(main.tabViews[1]);
        settle();
        RecyclerView all = (RecyclerView) main.findViewById(R.id.rvAllContacts);
        click(all.getChildAt(3));
        CustomerInfoActivity card = next(CustomerInfoActivity.class);
        settle();
        for (int id : new int[]{R.id.nick_name, R.id.txt_phone, R.id.txt_alias, R.id.txt_remark, R.id.txt_sex, R.id.txt_birthday, R.id.txt_address, R.id.order_total, R.id.order_total_amount, R.id.btn_favorite})
            System.out.println(card.getResources().getResourceEntryName(id) + ": " + text(card, id));
        System.out.println("tags: " + children((android.view.ViewGroup) card.findViewById(R.id.flow_layout)));
        // edit remark
        click(card, R.id.txt_remark);
        EditingActivity ed = next(EditingActivity.class);
        type(ed, R.id.ed_title, "new remark");
        System.out.println("bottom: " + ed.findViewById(R.id.ed_title));
        back(ed, card);
        System.out.println("remark now: " + text(card, R.id.txt_remark) + " server " + backend.BackendServer.store().find("customers", "user_identity", "U001"));
        click(card, R.id.btn_favorite);
        settle();
        System.out.println("fav: " + text(card, R.id.btn_favorite) + " " + toast());
        click(card, R.id.txt_sex);
        System.out.println("dialog: " + ShadowDialog.getLatestDialog());
        click(card, R.id.row_user_tags);
        TagSettingActivity tags = next(TagSettingActivity.class);
        settle();
        System.out.println("chosen: " + children((android.view.ViewGroup) tags.findViewById(R.id.flow_layout_search)));
        System.out.println("cats: " + children((android.view.ViewGroup) tags.findViewById(R.id.category_container)));
        click(card, R.id.order_layout);
        CustomOrderListActivity orders = next(CustomOrderListActivity.class);
        settle();
        RecyclerView ol = (RecyclerView) orders.findViewById(R.id.recycler_view_orders);
        System.out.println("orders: " + ol.getChildCount());
        click(ol.getChildAt(0));
        Activity d = next();
        settle();
        System.out.println("detail: " + d);
    }

    void back(Activity editor, Activity card) {
        click(editor, R.id.bottom_button);
        until("editor closes", editor::isFinishing);
        shadowOf(card).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    static String children(android.view.ViewGroup g) {
        StringBuilder sb = new StringBuilder();
        if (g == null) return "null";
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            sb.append(v instanceof TextView ? ((TextView) v).getText() + (v.isActivated() ? "*" : "") : v instanceof android.view.ViewGroup ? "(" + children((android.view.ViewGroup) v) + ")" : v.getClass().getSimpleName()).append(",");
        }
        return sb.toString();
    }
}
