/*
 * Opens the settings screen when clicked, from the fragment, with no extras and no result expected
 * back.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Intent;
import android.view.View;

import cn.jalvador.penkr.activity.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {
    final MeCenterFragment fragment;

    SettingsClickListener(MeCenterFragment meCenterFragment) {
        fragment = meCenterFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
    }
}
