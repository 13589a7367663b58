/*
 * Opens the two-dimension-code screen for the current user's guide info, passed as the
 * Serializable extra GuideInfo inside a Bundle.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jalvador.penkr.utils.LoginUser;

class TwoDimensionCodeClickListener implements View.OnClickListener {
    final MainActivity activity;

    TwoDimensionCodeClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.guideInfo = LoginUser.getInstance().guideInfo;
        // When LoginUser has no guideInfo the click does nothing, though the activity's guideInfo
        // field is still set to null.
        if (this.activity.guideInfo != null) {
            Intent intent = new Intent(this.activity, TwoDimensionCodeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("GuideInfo", this.activity.guideInfo);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }
}
