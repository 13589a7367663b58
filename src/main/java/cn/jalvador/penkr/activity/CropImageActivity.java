package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.jalvador.library.cache.CacheDirs;
import cn.jalvador.library.util.FileUtils;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture given as the intent data to a square. The result is RESULT_OK with the
 * MediaStore.EXTRA_OUTPUT extra holding a file Uri of the saved crop.
 */
public class CropImageActivity extends BaseActivity {

	/** Longest side the picture is decoded at, so large photos fit in memory. */
	private static final int maxSide = 1024;

	CropImageView cropImageView;
	/**
	 * Set for the length of a save, which runs on the calling thread.
	 */
	boolean isSaving = false;
	Handler handler = new CropImageHandler(this);
	private File sourceFile;

	/**
	 * Shows the decoded picture; a picture that could not be read closes the screen.
	 */
	void setCropBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			Toast.makeText(this, "图片读取失败!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropImageView.setImageBitmap(bitmap);
	}

	/**
	 * Writes the crop as a JPEG into the cache directory, keeps the source's EXIF orientation and
	 * returns its Uri.
	 */
	void onSaveClicked(Bitmap croppedImage) {
		isSaving = true;
		// Each crop gets a new file named by the millisecond time, so earlier crops are not
		// overwritten.
		File resultFile = new File(CacheDirs.getCacheDir(this, true), "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(resultFile);
			croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
		} catch (Exception e) {
			Logger.instance.debug("crop save failed: " + e);
			// After a failed write no result is set, so the caller receives RESULT_CANCELED.
			resultFile = null;
		} finally {
			FileUtils.closeQuietly(outputStream);
		}
		// The cropped bitmap is recycled in a posted task whether or not the save worked.
		handler.post(new BitmapRecycleTask(this, croppedImage));
		if (resultFile != null) {
			// Bitmap.compress writes no EXIF, so the orientation is copied from the source
			// afterwards.
			FileUtils.copyExifOrientation(sourceFile, resultFile);
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(resultFile)));
		}
		isSaving = false;
		finish();
	}

	/**
	 * Decodes the picture scaled down by a power of two until its longest side is at most maxSide.
	 */
	private Bitmap decodeSource() {
		if (sourceFile == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
		options.inSampleSize = 1;
		// For example, 4000x3000 goes to sample 2 (2000) and then 4 (1000 ≤ 1024), decoding about
		// 1000x750. An unreadable file reports -1 sizes, so the loop stops at once.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cropImageView = new CropImageView(this);
		setContentView(cropImageView);
		showTitleBar(this, "裁剪图片");
		showBottomAction(getString(R.string.save), new CropImageSaveClickListener(this));
		// sourceFile can be null when the Uri gives no file; decodeSource then returns null.
		sourceFile = FileUtils.getFileFromUri(this, getContentResolver(), getIntent().getData());
		// Decoding runs here, on the main thread. The bitmap is handed over in a task posted to
		// run after onCreate returns.
		handler.post(new CropImageSetBitmapTask(this, decodeSource()));
	}
}
