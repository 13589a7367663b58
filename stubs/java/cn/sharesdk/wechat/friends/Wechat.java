/*
 * Stand-in for the share SDK's platform class cn.sharesdk.wechat.friends.Wechat: only its name and its
 * ShareParams; sharing is done by Platform.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
