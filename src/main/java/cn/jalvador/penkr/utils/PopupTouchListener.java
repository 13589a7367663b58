/*
 * Closes the share popup on any touch on the view, whatever the action.
 */
package cn.jalvador.penkr.utils;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final ShareHelper popup;

    PopupTouchListener(ShareHelper shareHelper) {
        this.popup = shareHelper;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        popup.dismissPopup();
        // False leaves the touch unconsumed, so it goes on to other handlers.
        return false;
    }
}
