/*
 * When the date dialog's button is pressed, reads the picked date, stores it on the activity as
 * year-month-day text in pickedBirthday, and passes it to updateGenderOrBirthday with a null
 * gender.
 */
package cn.jalvador.penkr.activity;

import android.content.DialogInterface;
import android.widget.DatePicker;

class BirthdaySetListener implements DialogInterface.OnClickListener{
    final CustomerInfoActivity activity;

    final DatePicker picker;

    BirthdaySetListener(CustomerInfoActivity activity, DatePicker picker){
        this.activity=activity;

        this.picker=picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int year = picker.getYear();
        // DatePicker months run from 0 to 11, so one is added: March arrives as 2 and is stored as
        // month 3.
        int month = picker.getMonth() + 1;
        int day = picker.getDayOfMonth();
        activity.pickedBirthday = year + "-" + activity.formatTwoDigits(month)
                + "-" + activity.formatTwoDigits(day);
        activity.updateGenderOrBirthday(null, activity.pickedBirthday);
    }
}
