/*
 * Stand-in for the share SDK's platform (cn.sharesdk.framework.Platform): nothing leaves the
 * device. share() records what was shared (see ShareSDK.getShares()) and reports completion to
 * the listener on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Records each share with ShareSDK and, if a listener is set, posts onComplete to the main thread
 * with only the platform name. Unlike the real SDK, nothing is sent, and onError and onCancel are
 * never called.
 */
public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** The action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        ShareSDK.record(new ShareSDK.Share(name, params));
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("platform", name);
                l.onComplete(Platform.this, ACTION_SHARE, res);
            }
        });
    }

    /** What to share; each platform has its own subclass. */
    public static class ShareParams {
        int shareType;
        String title;
        String titleUrl;
        String text;
        String imagePath;
        String imageUrl;
        String url;
        String site;
        String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
