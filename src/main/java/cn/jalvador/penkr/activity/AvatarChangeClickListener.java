package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * A click opens the photo dialog through showPhotoDialog.
 */
class AvatarChangeClickListener implements View.OnClickListener {
	/**
	 * Kept so the click reaches the screen that owns the photo dialog.
	 */
	final CustomerInfoChangeActivity activity;

	AvatarChangeClickListener(CustomerInfoChangeActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.showPhotoDialog();
	}
}
