/*
 * Shares the card from the web screen: the card share URL serves as both title link and link, with
 * the card title as title and text and the card image, then a new ShareHelper stored on the
 * activity shares it anchored on the WebView.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.penkr.model.ShareData;
import cn.jalvador.penkr.utils.ShareHelper;

final class WebviewCardShareClickListener implements View.OnClickListener {

	final WebviewActivity activity;
	
	WebviewCardShareClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		ShareData shareData = new ShareData();
		shareData.setTitleUrl(activity.cardShareUrl);
		shareData.setTitle(activity.cardTitle);
		shareData.setUrl(activity.cardShareUrl);
		shareData.setImageUrl(activity.cardImage);

		shareData.setText(""+activity.cardTitle);
		activity.shareHelper = new ShareHelper(shareData, activity);
		activity.shareHelper.share(activity.webView);
	}

}
