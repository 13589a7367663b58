/*
 * Stand-in for the share SDK's platform class cn.sharesdk.wechat.moments.WechatMoments: only its
 * name and its ShareParams; sharing is done by Platform.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
