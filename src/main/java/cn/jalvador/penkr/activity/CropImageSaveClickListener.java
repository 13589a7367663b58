/*
 * Save button handler for the crop screen: takes the cropped bitmap from the crop view and passes
 * it to the activity's onSaveClicked.
 */
package cn.jalvador.penkr.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

final class CropImageSaveClickListener implements View.OnClickListener {

	final CropImageActivity activity;

	CropImageSaveClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click does nothing while the crop view is absent or isSaving is set, so repeated taps
		// during a save are ignored.
		if (activity.cropImageView != null&&!activity.isSaving) {
			try {
				Bitmap bitmap = activity.cropImageView.getCroppedImage();
				activity.onSaveClicked(bitmap);
			} catch (Exception e) {
				Toast.makeText(activity, "图片过大，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
