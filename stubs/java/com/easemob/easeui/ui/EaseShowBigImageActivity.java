// Stand-in for the chat UI kit (com.easemob.easeui): shows the picture at the "uri" extra on the
// whole screen, loaded as the app's other pictures are (Universal Image Loader); a tap closes it.
package com.easemob.easeui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class EaseShowBigImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setBackgroundColor(Color.BLACK);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Only uri is read; the kit also reads remotepath.
		Uri uri = getIntent().getParcelableExtra("uri");
		if (uri != null) {
			ImageLoader.getInstance().displayImage(uri.toString(), image);
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);
	}
}
