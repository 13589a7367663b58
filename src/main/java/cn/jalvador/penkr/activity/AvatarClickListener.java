/*
 * Reads avatarPath from the activity; only a non-empty path to an existing file opens
 * EaseShowBigImageActivity, with its file Uri as the "uri" extra. Otherwise the tap does nothing.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.easemob.easeui.ui.EaseShowBigImageActivity;

import java.io.File;

/**
 * Shows the guide's own avatar full screen when its image file is on disk.
 */
class AvatarClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    AvatarClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.avatarPath)) {
            File file = new File(activity.avatarPath);
            if (file.exists()) {
                Intent intent = new Intent(activity, EaseShowBigImageActivity.class);
                intent.putExtra("uri", Uri.fromFile(file));
                activity.startActivity(intent);
            }
        }
    }
}
