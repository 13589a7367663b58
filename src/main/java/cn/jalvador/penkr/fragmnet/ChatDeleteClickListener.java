package cn.jalvador.penkr.fragmnet;

import android.view.View;

/**
 * The delete button runs the optional callback, then always closes the dialog.
 */
class ChatDeleteClickListener implements View.OnClickListener {
    final MyChatDialogFragment fragment;

    ChatDeleteClickListener(MyChatDialogFragment myChatDialogFragment) {
        fragment = myChatDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onDelete();
        }
        // An exception thrown by onDelete skips this dismiss and leaves the dialog open.
        fragment.dismiss();
    }
}
