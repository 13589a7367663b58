package cn.jalvador.penkr.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * One shared confirm dialog: an icon, a message and a single button that calls the callback. It
 * cannot be cancelled, so the button is the only way out. While one is showing, further calls are
 * ignored, so a notice seen by several screens opens a single dialog.
 */
public class ConfirmDialogUtils {

    private static Dialog dialog = null;

    public static void showDialog(Activity activity, String message, String button,
            ConfirmCallback callback, int iconRes) {
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null
                && !dialog.getOwnerActivity().isFinishing()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setMessage(message)
                .setPositiveButton(button, new ConfirmClickListener(callback))
                .setCancelable(false)
                .create();
        alertDialog.setOwnerActivity(activity);
        dialog = alertDialog;
        alertDialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
