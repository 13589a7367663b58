/*
 * Click handler that opens ResetPwdActivity from settings and passes the boolean extra is_login as
 * true for that screen to read.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class SettingsResetPwdListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsResetPwdListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ResetPwdActivity.class);
        intent.putExtra("is_login", true);
        this.activity.startActivity(intent);
    }
}
