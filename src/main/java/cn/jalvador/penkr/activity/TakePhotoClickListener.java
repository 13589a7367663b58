/*
 * Camera choice of the avatar photo dialog: photoDialog is dismissed before captureFromCamera so
 * it is not left open over the camera.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * Takes a new photo for the avatar.
 */
class TakePhotoClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    TakePhotoClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.dismiss();
        activity.captureFromCamera();
    }
}
