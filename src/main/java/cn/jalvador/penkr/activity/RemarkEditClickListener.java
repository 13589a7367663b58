/*
 * Opens the editing screen for the remark and waits for a result under the remark request code,
 * also sent as the "code" string extra.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class RemarkEditClickListener implements View.OnClickListener{
    final CustomerInfoActivity activity;

    RemarkEditClickListener(CustomerInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.remarkTitle = "信息备注编辑";
        Intent intent = new Intent(activity, EditingActivity.class);
        // Unlike the phone and address editors, the whole remark text is sent with no label
        // stripped.
        intent.putExtra("content", activity.remarkView.getText().toString());
        intent.putExtra("title", activity.remarkTitle);
        intent.putExtra("user_identity", activity.userIdentity);
        intent.putExtra("code", "" + activity.remarkRequestCode);
        activity.startActivityForResult(intent, activity.remarkRequestCode);
    }
}
