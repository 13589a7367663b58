/*
 * Runnable that frees a bitmap's pixel memory with recycle() when run; the bitmap must not be
 * drawn afterwards.
 */
package cn.jalvador.penkr.activity;

import android.graphics.Bitmap;

class BitmapRecycleTask implements Runnable {

	final CropImageActivity activity;
	final Bitmap bitmap;
	
	BitmapRecycleTask(CropImageActivity activity, Bitmap bitmap){
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		bitmap.recycle();
	}
}
