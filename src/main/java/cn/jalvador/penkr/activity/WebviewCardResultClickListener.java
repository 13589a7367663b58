/*
 * Returns the card shown in the web screen to the caller: the card's id, names, image, start and
 * end times, page url, share url and date description go into a result intent under fixed keys,
 * set as an OK result before the activity finishes.
 */
package cn.jalvador.penkr.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class WebviewCardResultClickListener implements View.OnClickListener {

	final WebviewActivity activity;
	
	WebviewCardResultClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("card_id", activity.cardId);
		intent.putExtra("card_name", activity.cardTitle);
		intent.putExtra("sub_card_name", activity.cardSubName);
		intent.putExtra("card_img", activity.cardImage);
		intent.putExtra("start_time", activity.startTime);
		intent.putExtra("end_time", activity.endTime);
		intent.putExtra("url", activity.url);
		intent.putExtra("share_url", activity.cardShareUrl);
		intent.putExtra("date_des", activity.cardDateDesc);
		// setResult must come before finish() for the caller to receive these extras.
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}

}
