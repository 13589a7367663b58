package cn.jalvador.penkr.fragmnet;

import android.view.View;

/**
 * The cancel button runs the optional callback, then always closes the dialog.
 */
class ChatCancelClickListener implements View.OnClickListener {
    final MyChatDialogFragment fragment;

    ChatCancelClickListener(MyChatDialogFragment myChatDialogFragment) {
        fragment = myChatDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onCancel();
        }
        // Dismissal comes after the callback, so the callback runs while the dialog is still
        // shown.
        fragment.dismiss();
    }
}
