/*
 * Dialog with three tappable actions: it drops the title bar, inflates include_chat_ext, and gives
 * each of three text views its own click listener that receives this dialog. Callers pass a
 * ChatActionCallback through setListener, which stores it in the package-private listener field
 * where those click classes can reach it.
 */
package cn.jalvador.penkr.fragmnet;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.jalvador.penkr.R;

public class MyChatDialogFragment extends DialogFragment {
	ChatActionCallback listener = null;

	public void setListener(ChatActionCallback callback) {
		this.listener = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The no-title feature must be requested before the dialog's content is set, so this call
		// comes first.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.include_chat_ext,
				container);
		TextView deleteText = (TextView) rootView.findViewById(R.id.text_image);
		TextView copyText = (TextView) rootView
				.findViewById(R.id.text_product);
		TextView cancelText = (TextView) rootView.findViewById(R.id.text_close);
		deleteText.setOnClickListener(new ChatDeleteClickListener(this));
		copyText.setOnClickListener(new ChatCopyClickListener(this));
		cancelText.setOnClickListener(new ChatCancelClickListener(this));
		return rootView;
	}
}
