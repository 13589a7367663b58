/*
 * Loads user center data into the fragment. On code 0 it stores the data and the guide info,
 * copies the avatar URL to the logged-in user and refreshes the user views. Any other outcome
 * shows one toast with the server's desc, or a default failure text.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.PageDataModel.UcenterData;
import cn.jalvador.penkr.utils.LoginUser;

import org.apache.http.Header;
import org.json.JSONObject;

class UcenterResponseHandler extends AsyncHandler {
    final MeCenterFragment fragment;

    UcenterResponseHandler(MeCenterFragment meCenterFragment, Context context) {
        super(context);
        fragment = meCenterFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        // The default text is kept only when the body is not JSON; after parsing, message holds
        // the server's desc.
        String message = fragment.getString(R.string.ucenter_load_failure);
        boolean shown = false;
        try {
            JSONObject response = new JSONObject(new String(responseBody));
            int code = response.optInt("code", -1);
            message = response.optString("desc");
            if (code == 0) {
                fragment.ucenterData = JsonParser.fromJson(response.optString("data"), UcenterData.class);
                fragment.guideInfo = fragment.ucenterData.guideInfo;
                // LoginUser's guideInfo must not be null here; if it is, the exception skips the
                // view update and the toast shows the server desc.
                LoginUser.getInstance().guideInfo.avatar_url = fragment.guideInfo.avatar_url;
                if (fragment.ucenterData != null) {
                    shown = true;
                    // The user views refresh only when the code is 0 and the data has parsed.
                    fragment.updateUserInfo(fragment.ucenterData);
                } else {
                    shown = false;
                }
            } else {
                shown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // shown stays false on any exception, so every failure path ends in one toast.
        if (!shown) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
