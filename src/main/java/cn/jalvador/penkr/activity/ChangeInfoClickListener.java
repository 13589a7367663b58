package cn.jalvador.penkr.activity;

import android.view.View;

/**
 * A click submits the changes through applyStatusBarTint.
 */
class ChangeInfoClickListener implements View.OnClickListener {
	final CustomerInfoChangeActivity activity;

	ChangeInfoClickListener(CustomerInfoChangeActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.applyStatusBarTint();
	}
}
