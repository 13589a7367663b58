/*
 * When the activity's type is set and not "2", opens a two-way choice dialog preselected from the
 * shown gender; the choice goes to GenderPickCallback.
 */
package cn.jalvador.penkr.activity;

import android.text.TextUtils;
import android.view.View;

import cn.jalvador.library.view.SelectDialog;

class GenderClickListener  implements View.OnClickListener{
    final CustomerInfoActivity activity;

    GenderClickListener(CustomerInfoActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.type != null && !activity.type.equals("2")) {
            String gender = activity.sexView.getText().toString();
            // "男" preselects 1; any other text, empty included, preselects 2.
            new SelectDialog(activity).show(TextUtils.equals("男", gender) ? 1 : 2, new GenderPickCallback(this));
        }
    }
}
