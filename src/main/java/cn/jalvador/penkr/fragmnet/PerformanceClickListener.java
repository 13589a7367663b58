/*
 * Opens the clerk performance screen when the guide's is_leader is "0", and the achievement screen
 * for any other value. Nothing happens before user center data has loaded.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.view.View;

import cn.jalvador.penkr.activity.AchievementActivity;
import cn.jalvador.penkr.activity.ClerkPerformanceActivity;

class PerformanceClickListener implements View.OnClickListener {
    final MeCenterFragment fragment;

    PerformanceClickListener(MeCenterFragment meCenterFragment) {
        fragment = meCenterFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.ucenterData != null) {
            // equals is called on is_leader itself, so a null guideInfo or a null is_leader throws
            // NullPointerException.
            if (fragment.ucenterData.guideInfo.is_leader.equals("0")) {
                fragment.startActivity(new Intent(fragment.getActivity(), ClerkPerformanceActivity.class));
            } else {
                fragment.startActivity(new Intent(fragment.getActivity(), AchievementActivity.class));
            }
        }
    }
}
