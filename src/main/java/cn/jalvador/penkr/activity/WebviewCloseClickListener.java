/*
 * Close control for the web screen that acts like back: it goes back one page in the WebView
 * history, finishing the activity only when no history remains.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

final class WebviewCloseClickListener implements View.OnClickListener {

	final WebviewActivity activity;

	WebviewCloseClickListener(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.webView.canGoBack()) {
			activity.webView.goBack();

			return;
		}

		activity.finish();
	}

}
