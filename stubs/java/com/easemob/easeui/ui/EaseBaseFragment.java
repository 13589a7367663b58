// Stand-in for the chat UI kit (com.easemob.easeui): base of the kit's fragments. It runs
// initView() and then setUpView() once the activity is created.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

public abstract class EaseBaseFragment extends Fragment {

	protected InputMethodManager inputMethodManager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		setUpView();
	}

	/** Finds the views. */
	protected abstract void initView();

	/** Fills the views and sets their listeners. */
	protected abstract void setUpView();

	protected void hideSoftKeyboard() {
		if (getActivity() != null && getActivity().getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
