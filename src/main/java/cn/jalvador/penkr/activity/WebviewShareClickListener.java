/*
 * Shares the page shown in the web screen: its url as title link and link, its title, and its
 * content as text, through a new ShareHelper kept on the activity and anchored on the WebView.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.penkr.model.ShareData;
import cn.jalvador.penkr.utils.ShareHelper;

final class WebviewShareClickListener implements View.OnClickListener {

	final WebviewActivity activity;
	
	WebviewShareClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		ShareData shareData = new ShareData();
		shareData.setTitleUrl(activity.url);
		shareData.setTitle(activity.title);
		shareData.setUrl(activity.url);
		// The image is set only when one exists; a null leaves the ShareData default in place.
		if (activity.activityImage!=null) {
			shareData.setImageUrl(activity.activityImage);
		}
		shareData.setText(activity.activityContent);
		activity.shareHelper = new ShareHelper(shareData, activity);
		activity.shareHelper.share(activity.webView);
	}

}
