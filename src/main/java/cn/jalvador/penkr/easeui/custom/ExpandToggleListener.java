/*
 * Toggles the tag panel by reading the label's current text. "展开" (expand) applies the layout
 * weight with true and 0.9 and switches the label to "收起". Any other text applies it with false
 * and restores "展开".
 */
package cn.jalvador.penkr.easeui.custom;

import android.text.TextUtils;
import android.view.View;

class ExpandToggleListener implements View.OnClickListener {

	final MyEaseChatFragment fragment;

	ExpandToggleListener(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.equals(fragment.tagTextView.getText().toString(), "展开")) {
			fragment.tagPanel.applyLayoutWeight(true, 0.9f);
			fragment.tagTextView.setText("收起");
		} else {
			fragment.tagPanel.applyLayoutWeight(false, 0.9f);
			fragment.tagTextView.setText("展开");
		}
	}
}
