/*
 * Confirm-dialog callback for the main screen that logs the user out through SessionManager and
 * then closes the shared confirm dialog.
 */
package cn.jalvador.penkr.activity;

import cn.jalvador.library.session.SessionManager;
import cn.jalvador.penkr.utils.ConfirmCallback;
import cn.jalvador.penkr.utils.ConfirmDialogUtils;

class DataClearCallback implements ConfirmCallback {
    final MainActivity activity;

    DataClearCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConfirm() {
        SessionManager.logoutAndRedirect(true, 0, false);
        ConfirmDialogUtils.dismissDialog();
    }
}
