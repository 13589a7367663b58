/*
 * Handles the followed-members response. On code 0 it parses CustomerData, stores the users on the
 * fragment, sorts them with UserSortComparator and hands the same list to the adapter before a
 * redraw. Any other code, or a body that cannot be read, leaves the list as it was.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.CustomerData;
import cn.jalvador.penkr.utils.UserSortComparator;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 关注会员：响应监听
 */
class CustomerFocusResponseHandler extends AsyncHandler {
    
    final CustomerFocusTapFragment fragment;
    
    CustomerFocusResponseHandler(CustomerFocusTapFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.instance.debug(new String(responseBody));
        try {
            JSONObject response = new JSONObject(new String(responseBody));
            int code = response.optInt("code", -1);
            String desc = response.optString("desc");
            // A missing code defaults to -1, so only an explicit 0 updates the list.
            if (code == 0) {
                CustomerData data = JsonParser.fromJson(response.optString("data"), CustomerData.class);
                fragment.users = data.users;
                // Sorts the list in place, so fragment.users and the adapter share one ordered
                // list.
                Collections.sort(fragment.users, new UserSortComparator());
                
                fragment.adapter.setUsers(fragment.users);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Errors are only printed. Nothing is redrawn and no message is shown.
            e.printStackTrace();
        }
        
    }
    
}
