/*
 * Confirm action for the type "11" push notice: logs out and redirects through SessionManager,
 * then closes the shared confirm dialog.
 */
package cn.jalvador.penkr.common;

import cn.jalvador.library.session.SessionManager;
import cn.jalvador.penkr.utils.ConfirmCallback;
import cn.jalvador.penkr.utils.ConfirmDialogUtils;

class ReminderCallbackEleven  implements ConfirmCallback {

    final BaseActivity activity;

    ReminderCallbackEleven(BaseActivity activity){
        this.activity=activity;
    }


    @Override
    public void onConfirm() {
        SessionManager.logoutAndRedirect(true,0,false);
        ConfirmDialogUtils.dismissDialog();
    }
}
