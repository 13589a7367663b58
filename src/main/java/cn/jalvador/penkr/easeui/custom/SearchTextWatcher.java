package cn.jalvador.penkr.easeui.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the conversation list as the search text changes; the clear button shows only while
 * there is text.
 */
class SearchTextWatcher implements TextWatcher {

	final MyEaseConversationListFragment fragment;

	SearchTextWatcher(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, and empty text is passed to filter as well.
		fragment.conversationList.filter(s);
		// INVISIBLE keeps the button's space, so the search field does not shift when it hides.
		fragment.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
