/*
 * Shares the product from the web screen, using its share link as title link and link, the screen
 * title, and the product name as text, through a new ShareHelper stored on the activity and
 * anchored on the WebView.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.penkr.model.ShareData;
import cn.jalvador.penkr.utils.ShareHelper;

final class WebviewGoodsShareClickListener implements View.OnClickListener {

	final WebviewActivity activity;
	
	WebviewGoodsShareClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ShareData shareData = new ShareData();
		shareData.setTitleUrl(activity.goodsShareLink);
		shareData.setTitle(activity.title);
		shareData.setUrl(activity.goodsShareLink);
		// A null picture leaves the ShareData image unset instead of passing null to it.
		if (activity.goodsPic!=null) {
			shareData.setImageUrl(activity.goodsPic);
		}
		shareData.setText(activity.goodsName);
		activity.shareHelper = new ShareHelper(shareData, activity);
		activity.shareHelper.share(activity.webView);
	}

}
