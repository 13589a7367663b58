/*
 * Negative button when is_update is not "0": it closes the dialog and calls
 * SessionManager.logoutAndRedirect, never reporting to the update callback.
 */
package cn.jalvador.penkr.utils;

import android.content.DialogInterface;

import cn.jalvador.library.session.SessionManager;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        SessionManager.logoutAndRedirect(false, 0, false);

    }

}
