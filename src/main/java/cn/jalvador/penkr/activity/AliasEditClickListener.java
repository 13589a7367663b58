/*
 * Opens EditingActivity for the alias, passing the text after the first full-width colon; with no
 * colon, indexOf gives -1 and the whole text is passed. The result returns with aliasRequestCode,
 * which is also sent as a string extra.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

class AliasEditClickListener implements View.OnClickListener{
    final CustomerInfoActivity activity;

    AliasEditClickListener(CustomerInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.aliasTitle = "信息名称编辑";
        Intent intent = new Intent(activity, EditingActivity.class);
        intent.putExtra("user_identity", activity.userIdentity);
        intent.putExtra("content", activity.aliasView.getText().toString().substring(activity.aliasView.getText().toString().indexOf("：") + 1));
        intent.putExtra("title", activity.aliasTitle);
        intent.putExtra("code", "" + activity.aliasRequestCode);
        activity.startActivityForResult(intent, activity.aliasRequestCode);
    }
}
