package cn.jalvador.penkr.fragmnet;

import android.view.View;

/**
 * The second button runs the optional callback, then always closes the dialog.
 */
class ChatSecondClickListener implements View.OnClickListener {
    final MyChatDialogFragment fragment;

    ChatSecondClickListener(MyChatDialogFragment myChatDialogFragment) {
        fragment = myChatDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onSecondAction();
        }
        fragment.dismiss();
    }
}
