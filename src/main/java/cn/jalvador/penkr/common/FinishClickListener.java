/*
 * Finishes the activity it was given when the view is clicked; a null activity makes the click do
 * nothing.
 */
package cn.jalvador.penkr.common;

import android.app.Activity;
import android.view.View;

class FinishClickListener  implements View.OnClickListener{

    final BaseActivity baseActivity;
    final Activity activity;

    FinishClickListener(BaseActivity baseActivity, Activity activity){
        this.baseActivity=baseActivity;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if(activity!=null)
            activity.finish();
    }//end method
}//end class
