/*
 * Click handler on the settings screen that opens the notification settings screen, where the
 * notify switch is handled.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class SettingsNotifyListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsNotifyListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, NotifySettingsActivity.class));
    }
}
