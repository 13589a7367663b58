package cn.jalvador.penkr.activity;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.utils.RefreshNotifier;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Applies the result of the guide's sex update: on success the row shows the new sex, the two
 * codes are swapped and the user centre is reloaded (1003); the server's desc is shown either way.
 */
class SexUpdateHandler extends AsyncHandler {
    final CustomerInfoChangeActivity activity;
    final int sex;

    SexUpdateHandler(CustomerInfoChangeActivity activity, Context context, int sex) {
        super(context);
        this.activity = activity;
        // The requested sex is kept so the row changes only after the server confirms it.
        this.sex = sex;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            int code = json.optInt("code", -1);
            String desc = json.optString("desc");
            if (code == 0) {
                // Any value other than 1 shows as female.
                activity.sexView.setText(sex == 1 ? "男" : "女");
                activity.sexIndex = sex;
                // This is the other sex: 1 gives 2, and anything else gives 1.
                activity.sexRequestValue = sex == 1 ? 2 : 1;
                // The user centre is reloaded only on success.
                RefreshNotifier.getInstance().notifyEvent(1003);
            }
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
