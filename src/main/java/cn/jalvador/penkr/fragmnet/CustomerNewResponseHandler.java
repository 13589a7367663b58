/*
 * Handles the new-members response. On code 0 it parses CustomerData, stores the users on the
 * fragment and gives them to the adapter for a redraw. Any other code, or a body that cannot be
 * read, leaves the current list unchanged.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.CustomerData;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新增用户，响应监听
 */
class CustomerNewResponseHandler extends AsyncHandler {
    
    final CustomerNewTapFragment fragment;
    
    CustomerNewResponseHandler(CustomerNewTapFragment fragment, Context context) {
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
                // Unlike the all-members and followed-members handlers, this list is not sorted,
                // so it stays in the order the server sent.
                fragment.users = data.users;
                
                fragment.adapter.setUsers(fragment.users);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Errors are only printed, and the adapter keeps its old users.
            e.printStackTrace();
        }
        
    }
    
}
