package cn.jalvador.penkr.fragmnet;

import android.view.View;

/**
 * The third button runs the optional callback, then always closes the dialog.
 */
class ChatThirdClickListener implements View.OnClickListener {
    final MyChatDialogFragment fragment;

    ChatThirdClickListener(MyChatDialogFragment myChatDialogFragment) {
        fragment = myChatDialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onThirdAction();
        }
        fragment.dismiss();
    }
}
