/*
 * Opens the activity's date picker on the birthday field, but only when the activity's type is set
 * and is not "2"; a null type blocks it.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener{

    final CustomerInfoActivity activity;

    BirthdayClickListener(CustomerInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.type != null && !activity.type.equals("2")) {
            activity.showDatePicker(activity.birthdayView);
        }
    }


}
