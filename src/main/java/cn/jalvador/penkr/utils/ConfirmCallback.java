package cn.jalvador.penkr.utils;

/**
 * Called when the button of a ConfirmDialogUtils dialog is pressed.
 */
public interface ConfirmCallback {
    void onConfirm();
}
