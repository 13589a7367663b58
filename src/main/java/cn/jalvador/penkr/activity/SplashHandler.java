/*
 * Chooses where the splash screen goes when its delayed message arrives: the guide pages on a
 * first open, otherwise the login screen. After either choice it finishes the splash activity.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.common.BaseApplication;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!PrefUtils.getBoolean(this.activity, "not_first_open")) {
            Intent intent = new Intent(this.activity, GuidePageActivity.class);
            this.activity.startActivity(intent);
        } else {
            // Both values default to null when absent, and TextUtils.isEmpty treats null as empty.
            String account = PrefUtils.getString(BaseApplication.getInstance(), "account", null);
            String pwd = PrefUtils.getString(BaseApplication.getInstance(), "pwd", null);
            // Log in automatically only when both credentials were saved
            boolean autoLogin = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd);
            Intent intent = new Intent(this.activity, LoginActivity.class);
            intent.putExtra("isAutoLogin", autoLogin);
            this.activity.startActivity(intent);
        }
        // Finishing on both branches removes the splash screen from the back stack, so pressing
        // back on the next screen does not return here.
        this.activity.finish();
    }
}
