/*
 * Popup item that calls removeSelectedTag with its stored string, the same call
 * TagItemClickListener makes with a tag's id, then dismisses the popup it was given.
 */
package cn.jalvador.penkr.activity;

import android.view.View;
import android.widget.PopupWindow;

final class TagPopupItemClickListener implements View.OnClickListener {
	
	final TagSettingActivity activity;
	
	final String name;
	final PopupWindow popupWindow;

	TagPopupItemClickListener(TagSettingActivity activity, String name, PopupWindow popupWindow){
		this.activity = activity;
		this.name = name;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeSelectedTag(name);

		popupWindow.dismiss();
	}

}
