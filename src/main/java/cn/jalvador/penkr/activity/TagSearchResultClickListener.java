/*
 * One instance holds a single TagItem and hands that same item to the activity's selectSearchedTag
 * on every click.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.library.view.tag.TagItem;

/**
 * Selects the bound search result when clicked.
 */
final class TagSearchResultClickListener implements View.OnClickListener {
	
	final TagSettingActivity activity;
	final TagItem tag;
	
	TagSearchResultClickListener(TagSettingActivity activity, TagItem tag){
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		
		activity.selectSearchedTag(tag);
	}

}
