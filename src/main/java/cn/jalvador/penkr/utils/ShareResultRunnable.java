/*
 * Keeps a context and a text so that a short toast can be queued as a Runnable; run() must execute
 * on a thread with a Looper.
 */
package cn.jalvador.penkr.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts a share result on the UI thread.
 */
class ShareResultRunnable implements Runnable {
    final Context context;
    final String text;

    ShareResultRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
