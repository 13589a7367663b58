/*
 * Save action for the tag screen: passes the user identity and the currently selected tag ids to
 * the activity's saveTags.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

final class TagSettingClickListener implements View.OnClickListener {

	final TagSettingActivity activity;
	
	TagSettingClickListener(TagSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveTags(activity.userIdentity, activity.getSelectedTagIds());
	}

}
