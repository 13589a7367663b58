/*
 * Builds ShareSDK share parameters from one ShareData and sends them to WeChat Moments, QZone or a
 * WeChat friend, picked by a platform key string. Each branch looks up its platform with the
 * ShareHelper's context, copies only the non-null fields into that platform's params, registers
 * the ShareHelper as action listener and calls share. Both WeChat branches pick the share type
 * from the content present, while QZone sets none.
 */
package cn.jalvador.penkr.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.jalvador.penkr.model.ShareData;

/**
 * 分享到微信朋友圈、QQ空间和微信好友
 */
public class ShareSender {
    /**
     * Supplies the context for platform lookup and receives each share's result as the platform
     * action listener.
     */
    final ShareHelper listener;

    public ShareSender(ShareHelper listener) {
        this.listener = listener;
    }

    /**
     * An unknown platform matches no branch and nothing is shared. A null field is simply not set
     * on the params.
     */
    public void share(String platform, ShareData shareData) {
        // All eight fields are read up front, but QZone ignores url and the WeChat branches ignore
        // site, siteurl and titleurl.
        String imagepath = shareData.getImagePath();
        String url = shareData.getUrl();
        String text = shareData.getText();
        String imageurl = shareData.getImageUrl();
        String title = shareData.getTitle();
        String site = shareData.getSite();
        String siteurl = shareData.getSiteUrl();
        String titleurl = shareData.getTitleUrl();
        // 微信朋友圈图文分享
        if ("wechat_circle".equals(platform)) {

            Platform moments = ShareSDK.getPlatform(listener.context,
                    WechatMoments.NAME);
            WechatMoments.ShareParams wcshare = new WechatMoments.ShareParams();
            // A url wins: url and imagepath both present gives SHARE_WEBPAGE with the image still
            // attached; with no url, either image gives SHARE_IMAGE, otherwise SHARE_TEXT.
            if (url != null) {
                wcshare.setShareType(Platform.SHARE_WEBPAGE);
                wcshare.setUrl(url);
            } else if (imageurl != null || imagepath != null) {
                wcshare.setShareType(Platform.SHARE_IMAGE);
            } else {
                wcshare.setShareType(Platform.SHARE_TEXT);
            }
            if (imagepath != null) {
                wcshare.setImagePath(imagepath);
            }
            if (text != null) {
                wcshare.setText(text);
            }

            if (imageurl != null) {
                wcshare.setImageUrl(imageurl);
            }
            if (title != null) {
                wcshare.setTitle(title);
            }
            // Registering the ShareHelper before calling share routes this share's result
            // callbacks to it.
            moments.setPlatformActionListener(listener);
            moments.share(wcshare);
        }

        // The keys are distinct, so at most one of these independent blocks runs per call, and the
        // constant-first equals lets a null platform match none.
        if ("qzone".equals(platform)) {
            Platform qzone = ShareSDK.getPlatform(listener.context, QZone.NAME);
            QZone.ShareParams qzoneParams = new QZone.ShareParams();
            // QZone params get no share type, and the title link comes from titleurl rather than
            // url.
            if (imagepath != null) {
                qzoneParams.setImagePath(imagepath);
            }
            if (text != null) {
                qzoneParams.setText(text);
            }

            if (imageurl != null) {
                qzoneParams.setImageUrl(imageurl);
            }
            if (title != null) {
                qzoneParams.setTitle(title);
            }
            if (site != null) {
                qzoneParams.setSite(site);
            }
            if(siteurl != null){
                qzoneParams.setSiteUrl(siteurl);
            }
            if(titleurl != null){
                qzoneParams.setTitleUrl(titleurl);
            }
            qzone.setPlatformActionListener(listener);
            qzone.share(qzoneParams);
        }

        if ("wechat".equals(platform)) {
            Platform wechat = ShareSDK.getPlatform(listener.context,
                    Wechat.NAME);
            Wechat.ShareParams wcshare = new Wechat.ShareParams();

            //根据内容来设置分享类型
            if ( url != null) {
                // Same precedence as the Moments branch: url, then either image, then text.
                wcshare.setShareType(Platform.SHARE_WEBPAGE);
                wcshare.setUrl(url);
            }else if (imageurl != null || imagepath != null) {
                wcshare.setShareType(Platform.SHARE_IMAGE);
            } else {
                wcshare.setShareType(Platform.SHARE_TEXT);
            }
            if (imagepath != null) {
                wcshare.setImagePath(imagepath);
            }
            if (text != null) {
                wcshare.setText(text);
            }
            if (imageurl != null) {
                wcshare.setImageUrl(imageurl);
            }
            if (title != null) {
                wcshare.setTitle(title);
            }
            wechat.setPlatformActionListener(listener);
            wechat.share(wcshare);

        }

    }
}
