/*
 * Saves the notification settings each time the switch changes.
 */
package cn.jalvador.penkr.activity;

import android.widget.CompoundButton;

import cn.jalvador.penkr.common.BaseApplication;

class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotifySettingsActivity activity;

    NotifySwitchListener(NotifySettingsActivity notifySettingsActivity) {
        this.activity = notifySettingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All three settings get the inverse of the switch: checked saves false, false, false and
        // unchecked saves true, true, true.
        BaseApplication.getInstance().saveNotifySettings(!isChecked, !isChecked, !isChecked);
    }
}
