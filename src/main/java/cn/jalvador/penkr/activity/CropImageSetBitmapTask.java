/*
 * Runnable that passes one bitmap to the crop activity's setCropBitmap when run, so the call can
 * be posted to run later.
 */
package cn.jalvador.penkr.activity;

import android.graphics.Bitmap;

class CropImageSetBitmapTask implements Runnable {

	final CropImageActivity activity;
	final Bitmap bitmap;
	
	CropImageSetBitmapTask(CropImageActivity activity, Bitmap bitmap){
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		activity.setCropBitmap(bitmap);
	}
}
