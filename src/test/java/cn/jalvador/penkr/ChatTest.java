package cn.jalvador.penkr;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import cn.jalvador.penkr.activity.ChatActivity;
import cn.jalvador.penkr.activity.CustomerInfoActivity;
import cn.jalvador.penkr.activity.MainActivity;

public class ChatTest extends AppDriver {

    @Test
    public void probe() {
        MainActivity main = signIn(GUIDE, GUIDE_PWD);
        click(main.tabViews[1]);
        settle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvAllContacts);
        System.out.println("rows " + list.getChildCount());
        click(list.getChildAt(0));
        CustomerInfoActivity info = next(CustomerInfoActivity.class);
        settle();
        click(info, R.id.btn_editing_tags);
        ChatActivity chat = next(ChatActivity.class);
        settle();
        System.out.println("title " + text(chat, R.id.title));
    }
}
