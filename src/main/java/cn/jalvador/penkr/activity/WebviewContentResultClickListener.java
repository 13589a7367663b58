/*
 * Returns the event shown in the web screen to the caller: its content, image, title, url and
 * start and end times go into a result intent under fixed keys, which is set as RESULT_OK before
 * the activity finishes.
 */
package cn.jalvador.penkr.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class WebviewContentResultClickListener implements View.OnClickListener {

	final WebviewActivity activity;
	
	WebviewContentResultClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("content", activity.activityContent);
		intent.putExtra("image", activity.activityImage);
		intent.putExtra("title", activity.title);
		intent.putExtra("url", activity.url);
		intent.putExtra("start_time", activity.startTime);
		intent.putExtra("end_time", activity.endTime);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}

}
