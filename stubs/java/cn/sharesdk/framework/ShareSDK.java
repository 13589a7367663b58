/*
 * Stand-in for the share SDK's entry point (cn.sharesdk.framework.ShareSDK): hands out the
 * platforms the app shares to and keeps every share made, for tests to read (getShares,
 * getLastShare, clearShares).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {

    private static boolean initialized = false;
    private static final List<Share> shares = Collections.synchronizedList(new ArrayList<Share>());

    public static void initSDK(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Returns the platform of that name, or null for a name it does not know. */
    public static Platform getPlatform(Context context, String name) {
        // This stub knows only these three names; the real SDK gives any platform set up for the
        // app.
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        }
        if (QZone.NAME.equals(name)) {
            return new QZone(context);
        }
        return null;
    }

    static void record(Share share) {
        shares.add(share);
    }

    /** Every share made since the start or the last clearShares(), oldest first. */
    public static List<Share> getShares() {
        synchronized (shares) {
            return new ArrayList<Share>(shares);
        }
    }

    public static Share getLastShare() {
        synchronized (shares) {
            return shares.isEmpty() ? null : shares.get(shares.size() - 1);
        }
    }

    public static void clearShares() {
        shares.clear();
    }

    /** One share as it was handed to a platform. */
    public static final class Share {
        public final String platform;
        public final int shareType;
        public final String title;
        public final String titleUrl;
        public final String text;
        public final String imagePath;
        public final String imageUrl;
        public final String url;
        public final String site;
        public final String siteUrl;

        Share(String platform, Platform.ShareParams p) {
            this.platform = platform;
            this.shareType = p.shareType;
            this.title = p.title;
            this.titleUrl = p.titleUrl;
            this.text = p.text;
            this.imagePath = p.imagePath;
            this.imageUrl = p.imageUrl;
            this.url = p.url;
            this.site = p.site;
            this.siteUrl = p.siteUrl;
        }

        @Override
        public String toString() {
            return platform + " type=" + shareType + " title=" + title + " text=" + text
                    + " imageUrl=" + imageUrl + " imagePath=" + imagePath + " url=" + url;
        }
    }
}
