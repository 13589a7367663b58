/*
 * Opens store achievements only while the leader layout is visible; when it is hidden or gone, the
 * click is ignored.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;

class StoreAchievementClickListener implements View.OnClickListener {
    final MeCenterFragment fragment;

    StoreAchievementClickListener(MeCenterFragment meCenterFragment) {
        fragment = meCenterFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.leaderLayout.getVisibility() == View.VISIBLE)
            fragment.openStoreAchievement();
    }
}
