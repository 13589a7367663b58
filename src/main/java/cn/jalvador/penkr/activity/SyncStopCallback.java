/*
 * Confirm-dialog callback on the main screen that runs the same logout as the other main-screen
 * callbacks and then dismisses the shared confirm dialog.
 */
package cn.jalvador.penkr.activity;

import cn.jalvador.library.session.SessionManager;
import cn.jalvador.penkr.utils.ConfirmCallback;
import cn.jalvador.penkr.utils.ConfirmDialogUtils;

class SyncStopCallback implements ConfirmCallback {
    final MainActivity activity;

    SyncStopCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConfirm() {
        SessionManager.logoutAndRedirect(true, 0, false);
        ConfirmDialogUtils.dismissDialog();
    }
}
