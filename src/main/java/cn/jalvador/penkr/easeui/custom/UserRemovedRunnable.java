package cn.jalvador.penkr.easeui.custom;

import android.widget.Toast;

import cn.jalvador.penkr.R;

class UserRemovedRunnable implements Runnable {
    final ChatGroupRemoveListener parent;
    final String groupId;
    UserRemovedRunnable(ChatGroupRemoveListener chatGroupRemoveListener, String groupId) {
        parent = chatGroupRemoveListener;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // Only the chat open on the group the user was removed from is closed.
        if(parent.chatFragment.toUser.equals(groupId)){
            Toast.makeText(parent.chatFragment.getActivity(), R.string.you_are_group, Toast.LENGTH_SHORT).show();
            parent.chatFragment.getActivity().finish();
        }
    }
}
