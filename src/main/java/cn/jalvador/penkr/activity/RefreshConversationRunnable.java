/*
 * Refreshes the main screen's unread badge, and reloads the conversation list only when tab 0 is
 * current and its conversation fragment exists.
 */
package cn.jalvador.penkr.activity;

import cn.jalvador.library.util.Logger;

class RefreshConversationRunnable implements Runnable {
    final MainActivity activity;

    RefreshConversationRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        Logger.instance.debug("刷新聊天会话界面...");
        this.activity.refreshBadge();
        if (this.activity.currentIndex == 0 && this.activity.conversationFragment != null) {
            this.activity.conversationFragment.refresh();
        }
    }
}
