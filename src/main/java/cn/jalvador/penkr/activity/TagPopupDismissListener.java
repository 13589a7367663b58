/*
 * When a tag popup closes, clears the activated state of the view given at construction;
 * setActivated needs API level 11.
 */
package cn.jalvador.penkr.activity;

import android.annotation.TargetApi;
import android.view.View;
import android.widget.PopupWindow;

final class TagPopupDismissListener implements PopupWindow.OnDismissListener {

	final TagSettingActivity activity;
	final View view;
	
	TagPopupDismissListener(TagSettingActivity activity, View view){
		this.activity = activity;
		this.view = view;
	}
	
	@TargetApi(11)
	@Override
	public void onDismiss() {
		view.setActivated(false);
	}

}
