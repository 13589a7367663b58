/*
 * Opens the shared text editor filled with the nickname shown in nicknameView; nicknameRequestCode
 * marks the result as the nickname's.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * Opens the editor for the guide's nickname.
 */
class NicknameEditClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    NicknameEditClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditor(activity.nicknameView.getText().toString(), "昵称编辑", CustomerInfoChangeActivity.nicknameRequestCode);
    }
}
