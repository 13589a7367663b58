package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * The bottom "save" button submits the edited text.
 */
class EditingDoneClickListener implements View.OnClickListener {
    final EditingActivity activity;

    EditingDoneClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All checks and the request are left to submit(); this listener only forwards the tap.
        activity.submit();
    }
}
