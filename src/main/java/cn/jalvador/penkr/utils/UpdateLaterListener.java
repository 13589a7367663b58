/*
 * Negative button when is_update is "0": it closes the dialog and reports true to the stored
 * update callback.
 */
package cn.jalvador.penkr.utils;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        UpdateChecker.callback.onUpdateResult(true);
    }
}
