/*
 * Handles the all-members response. On code 0 it parses CustomerData and stores its users on the
 * fragment. It then calls onContactsLoaded and normalizeNicknames, sorts the users with
 * UserSortComparator and gives the list to the adapter. Any failure leaves the shown list
 * unchanged.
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
 * 所有会员：响应监听
 */
class CustomerAllResponseHandler extends AsyncHandler {
    
    final CustomerContactTapFragment fragment;
    
    CustomerAllResponseHandler(CustomerContactTapFragment fragment, Context context) {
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
            if (code == 0) {
                CustomerData data = JsonParser.fromJson(response.optString("data"), CustomerData.class);
                // Stored before the fragment hooks run, so that onContactsLoaded and
                // normalizeNicknames can work on fragment.users.
                fragment.users = data.users;
                fragment.onContactsLoaded(data);
                fragment.normalizeNicknames();
                // Sorts in place after normalizeNicknames, so the order is based on the list as
                // that call leaves it. The adapter gets this same sorted list.
                Collections.sort(fragment.users, new UserSortComparator());
                
                fragment.adapter.setUsers(fragment.users);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Parse errors are only printed. The adapter keeps its previous users and is not
            // redrawn.
            e.printStackTrace();
        }
        
    }
    
}
