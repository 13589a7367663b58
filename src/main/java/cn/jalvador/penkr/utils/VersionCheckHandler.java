/*
 * Turns the version-check reply into either the update dialog, when code is 0, or a true result on
 * UpdateChecker's stored callback for any other code, a parse error or a failed request.
 */
package cn.jalvador.penkr.utils;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

final class VersionCheckHandler extends AsyncHandler {
    /**
     * Context for building the dialog; checkUpdate passes the same context here and to the
     * superclass.
     */
    final Context context;

    VersionCheckHandler(final Context superContext, final Context context) {
        super(superContext);
        this.context = context;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        Logger.instance.debug("版本更新"+new String(responseBody));
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // A missing code becomes -1 and so reports true.
            int code = jsonObject.optInt("code",-1);
            jsonObject.optString("desc");
            if(code == 0){
                // If data is absent, optJSONObject returns null and the next line throws, which
                // the catch turns into a true result.
                JSONObject data = jsonObject.optJSONObject("data");
                final String version = data.optString("version");
                final String versionName = data.optString("version_name");
                String updateUrl = data.optString("update_url");
                String description = data.optString("description");
                String is_update = data.optString("is_update");
                if (!updateUrl.startsWith("http://") && !updateUrl.startsWith("https://")) {
                    updateUrl = "http://" + updateUrl;
                }
                UpdateChecker.showUpdateDialog(context,version,versionName,updateUrl,description,is_update);
            }
            else {
                UpdateChecker.callback.onUpdateResult(true);
            }
        } catch (Exception e) {
            UpdateChecker.callback.onUpdateResult(true);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable e) {
        super.onFailure(statusCode, headers, responseBody, e);
        UpdateChecker.callback.onUpdateResult(true);
    }
}
