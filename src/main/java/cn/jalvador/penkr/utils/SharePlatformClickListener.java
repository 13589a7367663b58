/*
 * Forwards a click on one share-popup button to the shared ShareHelper, passing the platform
 * string fixed at construction.
 */
package cn.jalvador.penkr.utils;

import android.view.View;

/**
 * One platform button of the share popup.
 */
class SharePlatformClickListener implements View.OnClickListener {
    final ShareHelper helper;
    final String platform;

    SharePlatformClickListener(ShareHelper helper, String platform) {
        this.helper = helper;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        helper.shareTo(platform);
    }
}
