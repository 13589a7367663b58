/*
 * Click handler on the settings screen that opens the about screen as a new activity on top of
 * settings.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class SettingsAboutListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsAboutListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
    }
}
