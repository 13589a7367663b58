/*
 * Marks a tag's text view as activated and then opens the activity's tag popup for that view and
 * the tag's id.
 */
package cn.jalvador.penkr.activity;

import android.view.View;
import android.widget.TextView;

import cn.jalvador.library.view.tag.TagItem;

final class TagSelectClickListener implements View.OnClickListener {

	final TagSettingActivity activity;
	
	final TextView textView;
	final TagItem tag;
	
	TagSelectClickListener(TagSettingActivity activity,TextView textView, TagItem tag){
		this.activity = activity;
		this.textView = textView;
		this.tag = tag;
	}
	
	@Override
	public void onClick(View v) {
		textView.setActivated(true);
		
		activity.showTagPopup(textView, tag.id);
	}

}
