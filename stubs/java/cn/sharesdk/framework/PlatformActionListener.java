/*
 * Stand-in for the share SDK's result listener (cn.sharesdk.framework.PlatformActionListener):
 * a platform reports the end of each share through it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
