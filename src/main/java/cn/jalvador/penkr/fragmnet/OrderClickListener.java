/*
 * Handles a click on the orders entry. It clears the order badge, plus the red dot and its
 * notifications, then opens the order screen once user center data has loaded, telling that screen
 * whether the user is a clerk.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.view.View;

import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.activity.OrderActivity;

class OrderClickListener implements View.OnClickListener {
    final MeCenterFragment fragment;

    OrderClickListener(MeCenterFragment meCenterFragment) {
        fragment = meCenterFragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).hideBadge(3);
        if (fragment.isRedDotVisible()) {
            fragment.hideRedDot();
            fragment.clearNotifications();
        }
        // Until user center data arrives, a click only clears the markers and opens nothing.
        if (fragment.ucenterData != null) {
            Intent intent = new Intent(fragment.getActivity(), OrderActivity.class);
            // isClerk() true sets "is_clerk" to true.
            if (fragment.isClerk()) {
                intent.putExtra("is_clerk", true);
            } else {
                intent.putExtra("is_clerk", false);
            }
            fragment.startActivity(intent);
        }
    }
}
