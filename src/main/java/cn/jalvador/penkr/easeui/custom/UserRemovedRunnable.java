package cn.jalvador.penkr.easeui.custom;

import android.widget.Toast;

import cn.jalvador.penkr.R;

class UserRemovedRunnable implements Runnable {
    final ChatGroupRemoveListener parent;
    final String removedUserName;
    UserRemovedRunnable(ChatGroupRemoveListener chatGroupRemoveListener, String groupId) {
        parent = chatGroupRemoveListener;
        removedUserName = groupId;
    }

    @Override
    public void run() {
        // removedUserName holds the group id. Only the chat open on that group is closed.
        if(parent.chatFragment.toUser.equals(removedUserName)){
            Toast.makeText(parent.chatFragment.getActivity(), R.string.you_are_group, Toast.LENGTH_SHORT).show();
            parent.chatFragment.getActivity().finish();
        }
    }
}
