package cn.jalvador.penkr.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Switches between search results and the category view as the search text changes.
 */
final class TagSearchTextWatcher implements TextWatcher {

	final TagSettingActivity activity;
	
	TagSearchTextWatcher(TagSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Non-empty text searches with surrounding spaces trimmed; a field of only spaces still
		// reaches filterTags as an empty string.
		if(s != null && s.length() > 0){
			activity.filterTags(s.toString().trim());
		}
		else{
			activity.searchResultContainer.setVisibility(View.GONE);
			activity.categoryContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
