/*
 * Opens the customer's avatar full-screen in the EaseUI big-image viewer. The avatar URL is turned
 * into a local path by CustomerInfoChangeActivity.resolveImagePath, and the viewer gets that file
 * as the "uri" extra only when the file already exists.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.jalvador.penkr.model.User;

import com.easemob.easeui.ui.EaseShowBigImageActivity;

import java.io.File;

class CustomerAvatarClickListener implements View.OnClickListener{
    final CustomerInfoActivity activity;

    final User user;

    CustomerAvatarClickListener(CustomerInfoActivity activity, User user){
        this.activity=activity;
        this.user=user;
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL does nothing, and so does a path whose file is absent, because no
        // download is started here.
        if (!TextUtils.isEmpty(user.avatar_url)) {
            Intent intent = new Intent(activity, EaseShowBigImageActivity.class);
            File file = new File(CustomerInfoChangeActivity.resolveImagePath(user.avatar_url));
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                intent.putExtra("uri", uri);
                activity.startActivity(intent);
            }
        }
    }
}
