package cn.jalvador.penkr.activity;

import cn.jalvador.library.view.OnSelectListener;

/**
 * Saves the sex picked in the dialog (1 male, 2 female).
 */
class SexPickCallback implements OnSelectListener {
    final CustomerInfoChangeActivity activity;

    SexPickCallback(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        // The picked index goes straight to saveGuideInfo as the sex value.
        activity.saveGuideInfo(index);
    }
}
