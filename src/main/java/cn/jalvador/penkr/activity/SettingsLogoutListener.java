/*
 * Click handler for the settings logout entry: it calls SessionManager's logout-and-redirect with
 * true as the third argument, then writes a debug log line.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.library.session.SessionManager;
import cn.jalvador.library.util.Logger;

class SettingsLogoutListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        SessionManager.logoutAndRedirect(true, 0, true);
        Logger.instance.debug("同步服务器退出状态");
    }
}
