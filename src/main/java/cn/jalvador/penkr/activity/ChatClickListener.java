/*
 * Opens the chat screen for the given user, passing the chat id, a display name, the identity, the
 * activity's tag list and a flag saying whether the user was seen in the last two days.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jalvador.penkr.model.User;

import java.io.Serializable;

class ChatClickListener implements View.OnClickListener{
    final CustomerInfoActivity activity;

    final User user;


    ChatClickListener(CustomerInfoActivity activity, User user){
        this.activity=activity;
        this.user=user;
    }


    @Override
    public void onClick(View v) {
        long lastTime = user.last_time;
        long nowTime = System.currentTimeMillis() / 1000;
        boolean allowChat = false;
        // last_time is compared in seconds, like nowTime; 60*60*24*2 is 172800 seconds. A
        // last_time of zero or less always leaves the flag false.
        if (lastTime > 0 && nowTime - lastTime < 60 * 60 * 24 * 2){
            allowChat = true;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("userId", user.chatname);
        // The alias is shown unless it is null or empty, in which case the nickname is used.
        intent.putExtra("user_name", TextUtils.isEmpty(user.alias) ? user.nickname : user.alias);
        intent.putExtra("user_online_or_offline", allowChat);
        intent.putExtra("user_identity", user.user_identity);
        // The cast selects the Serializable overload of putExtra; it throws ClassCastException if
        // the list object is not Serializable.
        intent.putExtra("taglist", (Serializable)activity.tags);
        activity.startActivity(intent);
    }
}
