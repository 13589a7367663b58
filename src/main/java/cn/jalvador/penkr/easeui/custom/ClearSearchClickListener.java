/*
 * Click listener that empties the fragment's search box text and then hides the soft keyboard.
 */
package cn.jalvador.penkr.easeui.custom;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final MyEaseConversationListFragment fragment;

	ClearSearchClickListener(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		fragment.searchInput.getText().clear();
		fragment.hideSoftKeyboard();
	}
}
