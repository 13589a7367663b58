/*
 * Stand-in for the share SDK's platform class cn.sharesdk.tencent.qzone.QZone: only its name and its
 * ShareParams; sharing is done by Platform.
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
