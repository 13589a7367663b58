package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.library.view.SelectDialog;

/**
 * The sex row opens the sex dialog with the current sex (sexIndex) checked.
 */
class SexClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    SexClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap. sexIndex picks the checked entry, so it must follow
        // the saved sex.
        new SelectDialog(activity).show(activity.sexIndex, new SexPickCallback(activity));
    }
}
