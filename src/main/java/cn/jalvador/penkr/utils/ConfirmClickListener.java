package cn.jalvador.penkr.utils;

import android.content.DialogInterface;

/**
 * Hands the confirm dialog's button press to the caller's callback.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConfirmCallback callback;

    ConfirmClickListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
