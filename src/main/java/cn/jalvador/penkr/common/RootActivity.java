/*
 * Root of the activity tree. It registers each activity with SessionManager from creation to
 * destruction and, on KitKat and newer, makes the status bar translucent and tints it with
 * root_status_bar_color through SystemBarTintManager.
 */
package cn.jalvador.penkr.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.jalvador.library.session.SessionManager;
import cn.jalvador.penkr.R;

public class RootActivity extends AppCompatActivity {

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }


    private void applyStatusBarTint() {
        // The version check keeps older devices off this path; the TargetApi annotation on
        // setStatusBarTranslucent only silences lint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // Only the status bar is tinted; the navigation bar keeps its default look.
            tintManager.setNavigationBarTintEnabled(false);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.root_status_bar_color));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push comes after super.onCreate and the pop after super.onDestroy, so an activity is
        // registered only once the framework has created it.
        SessionManager.pushActivity(this);
        applyStatusBarTint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SessionManager.popActivity(this);
    }
}
