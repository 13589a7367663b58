/*
 * Opens the shared text editor filled with the name shown in guideNameView and titled for name
 * editing; nameRequestCode marks the result as the name's.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * Opens the editor for the guide's name (guide_name).
 */
class NameEditClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    NameEditClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditor(activity.guideNameView.getText().toString(), "姓名编辑", CustomerInfoChangeActivity.nameRequestCode);
    }
}
