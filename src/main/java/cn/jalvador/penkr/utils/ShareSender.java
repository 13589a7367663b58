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
    final ShareHelper listener;

    public ShareSender(ShareHelper listener) {
        this.listener = listener;
    }

    /**
     * An unknown sharetype matches no branch and nothing is shared. A null field is simply not set
     * on the params.
     */
    public void share(String sharetype, ShareData sharedata) {
        String imagepath = sharedata.getImagePath();
        String url = sharedata.getUrl();
        String text = sharedata.getText();
        String imageurl = sharedata.getImageUrl();
        String title = sharedata.getTitle();
        String site = sharedata.getSite();
        String siteurl = sharedata.getSiteUrl();
        String titleurl = sharedata.getTitleurl();
        // 微信朋友圈图文分享
        if ("wechat_circle".equals(sharetype)) {

            Platform wechatf = ShareSDK.getPlatform(listener.context,
                    WechatMoments.NAME);
            WechatMoments.ShareParams wcshare = new WechatMoments.ShareParams();
            // A URL wins and the share is sent as a webpage. Otherwise any image makes it an image
            // share, and only text-only data falls back to a text share.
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
            // The ShareHelper receives the share result callbacks for every platform.
            wechatf.setPlatformActionListener(listener);
            wechatf.share(wcshare);
        }

        // QZone takes no share type. Site, site URL and title URL are passed only here, and the
        // page URL is not passed at all.
        if ("qzone".equals(sharetype)) {
            Platform qzone = ShareSDK.getPlatform(listener.context, QZone.NAME);
            QZone.ShareParams qone = new QZone.ShareParams();
            if (imagepath != null) {
                qone.setImagePath(imagepath);
            }
            if (text != null) {
                qone.setText(text);
            }

            if (imageurl != null) {
                qone.setImageUrl(imageurl);
            }
            if (title != null) {
                qone.setTitle(title);
            }
            if (site != null) {
                qone.setSite(site);
            }
            if(siteurl != null){
                qone.setSiteUrl(siteurl);
            }
            if(titleurl != null){
                qone.setTitleUrl(titleurl);
            }
            qzone.setPlatformActionListener(listener);
            qzone.share(qone);
        }

        // Same type rules as the moments branch, but sent to a single chat instead.
        if ("wechat".equals(sharetype)) {
            Platform wechat = ShareSDK.getPlatform(listener.context,
                    Wechat.NAME);
            Wechat.ShareParams wcshare = new Wechat.ShareParams();

            //根据内容来设置分享类型
            if ( url != null) {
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
