/*
 * WebViewClient for the web screen that keeps WebView defaults: onPageFinished does nothing, and
 * URL loading goes to the base class, which returns false so links open in this WebView.
 */
package cn.jalvador.penkr.activity;

import android.webkit.WebView;

final class WebviewClient extends android.webkit.WebViewClient {

    final WebviewActivity activity;

    WebviewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        return super.shouldOverrideUrlLoading(view, url);
    }
}
