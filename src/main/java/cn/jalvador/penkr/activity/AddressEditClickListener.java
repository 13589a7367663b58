/*
 * Opens the editing screen for the customer's address and waits for a result under the activity's
 * address request code, which is also sent as the "code" extra.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class AddressEditClickListener  implements View.OnClickListener{
    final CustomerInfoActivity activity;

    AddressEditClickListener(CustomerInfoActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        activity.addressTitle = "地址编辑";
        Intent intent = new Intent(activity, EditingActivity.class);
        intent.putExtra("user_identity", activity.userIdentity);
        // Only the text after the first full-width colon is sent, so "地址：X" sends "X"; with no
        // colon indexOf gives -1, the +1 makes it 0, and the whole text is sent.
        intent.putExtra("content", activity.addressView.getText().toString().substring(activity.addressView.getText().toString().indexOf("：") + 1));
        intent.putExtra("title", activity.addressTitle);
        intent.putExtra("code", "" + activity.addressRequestCode);
        activity.startActivityForResult(intent, activity.addressRequestCode);
    }
}
