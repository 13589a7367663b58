/*
 * Opens the shared text editor filled with the WeChat id shown in wechatView; wechatRequestCode
 * marks the result as the WeChat id's.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * Opens the editor for the guide's WeChat id.
 */
class WechatEditClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    WechatEditClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditor(activity.wechatView.getText().toString(), "微信号编辑", CustomerInfoChangeActivity.wechatRequestCode);
    }
}
