/*
 * Click handler for one main-screen tab that clears badges, triggers refreshes and switches tabs.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.penkr.utils.RefreshNotifier;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int tabIndex;

    TabClickListener(MainActivity mainActivity, int tabIndex) {
        this.activity = mainActivity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View view) {
        // hasBadge is checked here before hideBadge runs below; reversing the two would stop event
        // 10001 from firing.
        if (this.activity.discoverFragment != null && this.tabIndex == 2 && this.activity.hasBadge(this.tabIndex)) {
            RefreshNotifier.getInstance().notifyEvent(10001);
        }
        if (this.tabIndex == 1 || this.tabIndex == 2) {
            this.activity.hideBadge(this.tabIndex);
        }
        if (this.activity.customerFragment != null && this.tabIndex == 1) {
            this.activity.checkCache();
        }
        // Tapping the tab that is already current still clears badges and checks the cache, but
        // does not reselect it.
        if (this.activity.currentIndex != this.tabIndex) {
            this.activity.selectTab(this.tabIndex);
        }
    }
}
