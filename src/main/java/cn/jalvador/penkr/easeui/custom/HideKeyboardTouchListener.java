/*
 * Hides the soft keyboard on every touch of its view and returns false, so the touch still reaches
 * the view's normal handling, such as scrolling or clicks.
 */
package cn.jalvador.penkr.easeui.custom;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

	final MyEaseConversationListFragment fragment;

	HideKeyboardTouchListener(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		fragment.hideSoftKeyboard();
		return false;
	}
}
