package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * The sex row switches the guide's sex: sexRequestValue holds the other code.
 */
class SexClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    SexClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveGuideInfo(activity.sexRequestValue);
    }
}
