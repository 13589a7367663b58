/*
 * Handles the reply to a gender or birthday update. A non-null gender marks a gender change; on
 * code 0 the icon and label switch to female for "2" and male for anything else. A null gender
 * marks a birthday change, and on code 0 the label shows the activity's pickedBirthday. The
 * server's desc is toasted for every code, success or not.
 */
package cn.jalvador.penkr.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;

import org.apache.http.Header;
import org.json.JSONObject;

class GenderUpdateResponseHandler extends AsyncHandler {
    final CustomerInfoActivity activity;
    final String gender;

    GenderUpdateResponseHandler(CustomerInfoActivity activity, Context context, String gender) {
        super(context);
        this.activity=activity;
        this.gender=gender;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));

        try {
            JSONObject json = new JSONObject(new String(responseBody));
            int code = json.optInt("code", -1);
            String desc = json.optString("desc");
            if (code == 0) {
                if (gender != null) {
                    // Any value but "2", such as "1", gives the male icon and label.
                    activity.sexIcon.setImageResource(gender.equals("2") ? R.mipmap.icon_sex_female
                            : R.mipmap.icon_sex_male);
                    activity.sexView.setText(TextUtils.equals(gender, "2") ? "女"
                            : "男");
                } else {
                    activity.birthdayView.setText(activity.pickedBirthday);
                }
            }
            // Shown whatever the code, so failure replies reach the user as well.
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
