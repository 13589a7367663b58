/*
 * Shares a guide's QR invitation: builds ShareData whose title link and link are the guide QR
 * address followed by the guide identity, with the guide's avatar as image and an invitation text
 * naming the guide, then shares it through a new ShareHelper anchored on the QR code view.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.penkr.model.GuideInfo;
import cn.jalvador.penkr.model.ShareData;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.penkr.utils.ShareHelper;

final class GuideShareClickListener implements View.OnClickListener {
	
	final TwoDimensionCodeActivity activity;
	final GuideInfo guideInfo;
	final String shareText;
	
	GuideShareClickListener(TwoDimensionCodeActivity activity, GuideInfo guideInfo,String shareText){
		this.activity = activity;
		this.guideInfo = guideInfo;
		this.shareText = shareText;
	}
	
	@Override
	public void onClick(View v) {

		ShareData shareData = new ShareData();
		shareData.setTitleUrl(ApiUrls.guideQrUrl + guideInfo.guide_identity);
		shareData.setUrl(ApiUrls.guideQrUrl + guideInfo.guide_identity);
		
		shareData.setTitle(shareText + "邀请您成为会员");
		shareData.setImageUrl(guideInfo.avatar_url);
		shareData.setText("我是导购"+guideInfo.guide_name+",邀请您扫一扫成为会员，即可享受专属导购服务哦");
		
		// The helper is stored on the activity, replacing any one left by an earlier click.
		activity.shareHelper = new ShareHelper(shareData, activity);
		activity.shareHelper.share(activity.qrCodeView);
	}

}
