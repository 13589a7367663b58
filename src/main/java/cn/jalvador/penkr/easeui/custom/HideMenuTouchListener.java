/*
 * On every touch, hides the keyboard and the input menu's extend container, returning false so the
 * event is not consumed.
 */
package cn.jalvador.penkr.easeui.custom;

import android.view.MotionEvent;
import android.view.View;

class HideMenuTouchListener implements View.OnTouchListener {

	final MyEaseChatFragment fragment;

	HideMenuTouchListener(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.hideKeyboard();
		fragment.inputMenu.hideExtendMenuContainer();
		return false;
	}
}
