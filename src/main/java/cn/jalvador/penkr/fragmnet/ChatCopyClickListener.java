package cn.jalvador.penkr.fragmnet;

import android.view.View;

/**
 * The copy button runs the optional callback, then always closes the dialog.
 */
class ChatCopyClickListener implements View.OnClickListener {
    final MyChatDialogFragment fragment;

    ChatCopyClickListener(MyChatDialogFragment myChatDialogFragment) {
        fragment = myChatDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onCopy();
        }
        // With no listener set, the click only closes the dialog.
        fragment.dismiss();
    }
}
