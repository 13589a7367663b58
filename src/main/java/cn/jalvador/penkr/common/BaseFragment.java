/*
 * Fragment base that adds a helper to hide the soft keyboard; onCreateView only defers to
 * Fragment.
 */
package cn.jalvador.penkr.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class BaseFragment extends Fragment {

	/**
	 * Hides the keyboard from the focused view unless the window's softInputMode equals
	 * SOFT_INPUT_STATE_HIDDEN; with no focused view nothing happens. The fragment must be
	 * attached, since getActivity() is used without a null check. HIDE_NOT_ALWAYS leaves a
	 * keyboard that was forced open.
	 */
	public void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if ((getActivity().getWindow().getAttributes().softInputMode != android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {
			if (getActivity().getCurrentFocus() != null) {
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
