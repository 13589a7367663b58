/*
 * Opens TagSettingActivity for a result with the user identity and current tag list, unless the
 * activity's type is null or equals "2".
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class CustomerTagClickListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	CustomerTagClickListener(CustomerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.type == null){
			return;
		}
		if (!activity.type.equals("2")) {
			Intent intent = new Intent(activity, TagSettingActivity.class);
			// TagSettingActivity reads user_identity and taglist back under these keys in
			// initViews.
			intent.putExtra("user_identity", activity.userIdentity);
			intent.putExtra("taglist", (Serializable) activity.tags);
			activity.startActivityForResult(intent, activity.tagRequestCode);
		}
	}
}
