/*
 * Handles a tap on a dialog option: closes the dialog, then reports the option as which + 1, so
 * the first option is 1.
 */
package cn.jalvador.library.view;

import android.content.DialogInterface;

/**
 * Closes the SelectDialog and reports the picked option, counted from 1.
 */
class SelectItemClickListener implements DialogInterface.OnClickListener {

    final OnSelectListener listener;

    SelectItemClickListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.onSelect(which + 1);
        }
    }
}
