/*
 * Checks the server's answer to a posted text message: the raw body is logged, and when code is
 * not 0 the desc field is shown as a short toast on the application context.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;
import android.widget.Toast;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.common.BaseApplication;

import org.apache.http.Header;
import org.json.JSONObject;

final class SendMessageResponseHandler extends AsyncHandler {

    SendMessageResponseHandler(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(int statusCode,Header[] headers, byte[] result) {
        Logger.instance.debug(new String(result));

        try {
            JSONObject jsonObject = new JSONObject(new String(result));
            // A missing code reads as -1 and so shows a toast, and a missing desc is an empty
            // string; a body that is not JSON is only printed.
            int code = jsonObject.optInt("code",-1);
            String desc = jsonObject.optString("desc");
            if(code != 0){
                Toast.makeText(BaseApplication.getInstance(),desc,Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



}
