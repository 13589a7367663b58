package cn.jalvador.penkr.activity;

import android.content.Context;

import cn.jalvador.penkr.utils.RefreshNotifier;

/**
 * Result of saving the guide's own nickname, name or WeChat id: as EditingSubmitHandler, and on success the user centre is reloaded (1003).
 */
class EditingSaveHandler extends EditingSubmitHandler {

    EditingSaveHandler(EditingActivity activity, Context context) {
        super(activity, context);
    }

    @Override
    void onSaved() {
        // This runs only when code is 0, before the dialog is dismissed and the editor goes back.
        RefreshNotifier.getInstance().notifyEvent(1003);
    }
}
