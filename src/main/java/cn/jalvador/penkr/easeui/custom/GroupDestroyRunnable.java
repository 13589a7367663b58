/*
 * Runs on the UI thread after a group is dissolved: when the chat screen is showing that group, it
 * shows a toast and closes the activity.
 */
package cn.jalvador.penkr.easeui.custom;

import android.widget.Toast;

import cn.jalvador.penkr.R;

class GroupDestroyRunnable implements Runnable {
    final ChatGroupRemoveListener parent;
    final String destroyedGroupId;
    GroupDestroyRunnable(ChatGroupRemoveListener chatGroupRemoveListener, String groupId) {
        parent = chatGroupRemoveListener;
        destroyedGroupId = groupId;
    }

    @Override
    public void run() {
        // Events for any other group are ignored and the screen stays open.
        if(parent.chatFragment.toUser.equals(destroyedGroupId)){
            Toast.makeText(parent.chatFragment.getActivity(), R.string.the_current_group, Toast.LENGTH_SHORT).show();
            parent.chatFragment.getActivity().finish();
        }
    }
}
