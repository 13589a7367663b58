/*
 * Back control of the web screen: steps back one page in the WebView history when possible,
 * otherwise finishes the activity.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

final class WebviewBackClickListener implements View.OnClickListener {

	final WebviewActivity activity;
	
	WebviewBackClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.webView.canGoBack()){
			activity.webView.goBack();

			return;
		}

		activity.finish();
	}

}
