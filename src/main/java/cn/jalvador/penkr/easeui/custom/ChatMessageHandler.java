/*
 * Runs the adapter's queued list work on its Looper thread. What 0 replaces the adapter's message
 * array with a fresh snapshot of the conversation and notifies the list. What 1 selects the last
 * row, what 2 selects the row given in arg1, and other codes are ignored.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMMessage;

class ChatMessageHandler extends Handler {

    final ChatMessageAdapter adapter;

    ChatMessageHandler(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    private void reloadMessages() {
        adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
        for (int i = 0; i < adapter.messages.length; i++) {
            adapter.conversation.getMessage(i);
        }
        adapter.notifyDataSetChanged();
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                reloadMessages();
                return;
            case 1:
                // Reads messages.length, so it relies on a reload having run first, which
                // reloadAndScrollToBottom makes sure of by queueing one before this code.
                if (adapter.messages.length > 0) {
                    adapter.listView.setSelection(adapter.messages.length - 1);
                }
                return;
            case 2:
                adapter.listView.setSelection(msg.arg1);
                return;
            default:
                return;
        }
    }
}
