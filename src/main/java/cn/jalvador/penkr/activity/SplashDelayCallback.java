/*
 * Receives the update check's result for the splash screen: true schedules handler message 0 after
 * three seconds, and false finishes the splash screen at once.
 */
package cn.jalvador.penkr.activity;

import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.UpdateCallback;

class SplashDelayCallback implements UpdateCallback {
    final SplashActivity activity;

    SplashDelayCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onUpdateResult(boolean result) {
        if (result) {
            this.activity.handler.sendEmptyMessageDelayed(0, 3000L);
            Logger.instance.debug("open splash view");
        } else {
            this.activity.finish();
        }
    }
}
