/*
 * Closes the ShareHelper's popup when the menu or back key goes down.
 */
package cn.jalvador.penkr.utils;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    final ShareHelper popup;

    PopupKeyListener(ShareHelper shareHelper) {
        this.popup = shareHelper;
    }

    /**
     * 返回键,菜单键监听
     */
    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU: {
                    popup.dismissPopup();
                    break;

                }
                case KeyEvent.KEYCODE_BACK: {
                    popup.dismissPopup();
                    break;
                }
            }
        }
        // Returning true for every key and action, even key-up and other keys, consumes them all
        // so none reach other handlers.
        return true;
    }
}
