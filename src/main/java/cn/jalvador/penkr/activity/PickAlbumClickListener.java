/*
 * Gallery choice of the avatar photo dialog: the dialog is dismissed first, then the activity's
 * pickFromGallery starts the picking.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * Picks the avatar from the gallery.
 */
class PickAlbumClickListener implements View.OnClickListener {
    final CustomerInfoChangeActivity activity;

    PickAlbumClickListener(CustomerInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.dismiss();
        activity.pickFromGallery();
    }
}
