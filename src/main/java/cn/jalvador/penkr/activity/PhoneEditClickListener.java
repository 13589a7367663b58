/*
 * Opens the editing screen for the phone number and waits for a result under the phone request
 * code, so the activity can tell this reply from the address and remark ones.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class PhoneEditClickListener implements View.OnClickListener{
    final CustomerInfoActivity activity;

    PhoneEditClickListener(CustomerInfoActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.phoneTitle = "电话号码编辑";
        Intent intent = new Intent(activity, EditingActivity.class);
        intent.putExtra("user_identity", activity.userIdentity);
        // Sends only the text after the first full-width colon; with no colon indexOf gives -1 and
        // the whole text is sent.
        intent.putExtra("content", activity.phoneView.getText().toString().substring(activity.phoneView.getText().toString().indexOf("：") + 1));
        intent.putExtra("title", activity.phoneTitle);
        intent.putExtra("code", "" + activity.phoneRequestCode);
        activity.startActivityForResult(intent, activity.phoneRequestCode);
    }
}
