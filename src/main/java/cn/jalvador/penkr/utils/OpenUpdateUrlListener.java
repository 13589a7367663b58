/*
 * Handles the update button of the update dialog: it closes the dialog, opens the server-supplied
 * update URL with an ACTION_VIEW intent, then reports false to the callback that
 * UpdateChecker.checkUpdate stored.
 */
package cn.jalvador.penkr.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUpdateUrlListener implements DialogInterface.OnClickListener {
    final String updateUrl;
    final Context context;

    OpenUpdateUrlListener(String updateUrl, Context context) {
        this.updateUrl = updateUrl;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        context.startActivity(intent);
        UpdateChecker.callback.onUpdateResult(false);
    }
}
