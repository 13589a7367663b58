package cn.jalvador.penkr.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the spinner dialog shown while a request runs; the caller shows and dismisses it.
 */
public class ProgressDialogFactory {

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
