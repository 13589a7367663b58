package cn.jalvador.penkr.fragmnet;

import android.view.View;

/**
 * The first button runs the optional callback, then always closes the dialog.
 */
class ChatFirstClickListener implements View.OnClickListener {
    final MyChatDialogFragment fragment;

    ChatFirstClickListener(MyChatDialogFragment myChatDialogFragment) {
        fragment = myChatDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onFirstAction();
        }
        fragment.dismiss();
    }
}
