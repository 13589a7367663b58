/*
 * Toggles one tag chip of a category on the tag screen. The view's activated state flips first; a
 * newly activated tag is offered to addSelectedTag, whose boolean result sets the final state, so
 * a refused add turns the chip back off. A deactivated chip removes its tag by id.
 */
package cn.jalvador.penkr.activity;

import android.view.View;

import cn.jalvador.library.view.tag.FlowLayout;
import cn.jalvador.library.view.tag.TagItem;
import cn.jalvador.library.view.tag.TagTextView;

import java.util.List;

final class TagItemClickListener implements View.OnClickListener {

	final TagSettingActivity activity;
	
	final TagTextView tagView;
	final List<TagItem> tags;
	final int position;
	final FlowLayout flowLayout;
	
	TagItemClickListener(TagSettingActivity activity, TagTextView tagView, List<TagItem> tags, int position, FlowLayout flowLayout){
		this.activity = activity;
		this.tagView = tagView;
		this.tags = tags;
		this.position = position;
		this.flowLayout = flowLayout;
	}
	
	@Override
	public void onClick(View v) {
		
		tagView.setActivated(!tagView.isActivated());
		if(tagView.isActivated()){
			
			boolean activated = activity.addSelectedTag(tags.get(position), false, position, flowLayout);
			
			tagView.setActivated(activated);
		}
		else{
			activity.removeSelectedTag(tags.get(position).id);
		}
	}

}
