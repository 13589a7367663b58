/*
 * Opens a chat for the picked conversation. It works out a display name, the user identity and the
 * online state, from the cached chat users when possible, and starts ChatActivity with them as
 * extras.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.jalvador.penkr.easeui.custom.ConversationSelectListener;
import cn.jalvador.penkr.easeui.custom.MyEaseConversationListFragment;

import com.easemob.chat.EMConversation;

class ConversationClickListener implements ConversationSelectListener {
    final MainActivity activity;

    ConversationClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConversationSelected(EMConversation conversation, String type, String identity) {
        long lastTime;
        boolean online;
        String userName = "";
        // The "name" attribute of the last message is the fallback name; any exception leaves it
        // as "".
        try {
            userName = conversation.getLastMessage().getStringAttribute("name");
            conversation.getLastMessage().getStringAttribute("avatar");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "1" or no cached list skips the lookup: the caller's identity is used, and lastTime
        // 0 makes the user offline.
        if (MyEaseConversationListFragment.chatUsers == null || type.equals("1")) {
            this.activity.chatUserIdentity = identity;
            lastTime = 0;
        } else {
            int i = 0;
            while (true) {
                // No match in the list gives lastTime 0, so the user shows offline with the
                // identity given by the caller.
                if (i >= MyEaseConversationListFragment.chatUsers.size()) {
                    this.activity.chatUserIdentity = identity;
                    lastTime = 0;
                    break;
                }
                if (conversation.getUserName().equals(MyEaseConversationListFragment.chatUsers.get(i).chatname)) {
                    // A non-empty alias is shown in preference to the nickname.
                    userName = TextUtils.isEmpty(MyEaseConversationListFragment.chatUsers.get(i).alias) ? MyEaseConversationListFragment.chatUsers.get(i).nickname : MyEaseConversationListFragment.chatUsers.get(i).alias;
                    long userLastTime = MyEaseConversationListFragment.chatUsers.get(i).last_time;
                    this.activity.chatUserIdentity = MyEaseConversationListFragment.chatUsers.get(i).user_identity;
                    lastTime = userLastTime;
                    break;
                }
                i++;
            }
        }
        // last_time is compared in seconds, so the milliseconds are divided by 1000; with now at
        // 1,000,000 and last_time at 900,000, the 100,000 seconds between them are under 172800,
        // so the user is online.
        long currentTimeMillis = System.currentTimeMillis();
        // Online when the user was last seen within the past 48 hours (172800 seconds)
        if (lastTime <= 0 || (currentTimeMillis / 1000) - lastTime >= 172800) {
            online = false;
        } else {
            online = true;
        }
        this.activity.startActivity(new Intent(this.activity, ChatActivity.class).putExtra("userId", conversation.getUserName()).putExtra("user_name", userName).putExtra("user_online_or_offline", online).putExtra("user_identity", this.activity.chatUserIdentity).putExtra("type", type));
    }
}
