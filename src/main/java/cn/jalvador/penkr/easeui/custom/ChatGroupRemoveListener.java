/*
 * Reacts to group events by posting a Runnable to the chat activity's UI thread, passing the group
 * id so the Runnable can check it.
 */
package cn.jalvador.penkr.easeui.custom;

import com.easemob.easeui.ui.EaseGroupRemoveListener;

class ChatGroupRemoveListener extends EaseGroupRemoveListener {

    final MyEaseChatFragment chatFragment;
    ChatGroupRemoveListener(MyEaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onUserRemoved(final String groupId, String groupName) {
        // runOnUiThread makes the toast and finish run on the UI thread whatever thread the
        // callback arrives on.
        chatFragment.getActivity().runOnUiThread(new UserRemovedRunnable(this, groupId));
    }

    @Override
    public void onGroupDestroy(final String groupId,String groupName) {
        // 群被解散
        // 提示用户群被解散并退出聊天页面
        chatFragment.getActivity().runOnUiThread(new GroupDestroyRunnable(this, groupId));
    }
}
