/*
 * Receives the resend dialog's result and resends the captured message through the fragment only
 * when the user confirmed.
 */
package cn.jalvador.penkr.easeui.custom;

import android.os.Bundle;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseAlertDialog;

class ResendConfirmCallback implements EaseAlertDialog.AlertDialogUser {
	final MessageItemClickListener listener;
	final EMMessage message;

	ResendConfirmCallback(MessageItemClickListener listener, EMMessage message) {
		this.listener = listener;
		// The message is captured when the dialog is built, so the same message is resent even if
		// other rows are tapped in the meantime.
		this.message = message;
	}

	@Override
	public void onResult(boolean confirmed, Bundle bundle) {
		if (confirmed) {
			listener.fragment.resendMessage(message);
		}
	}
}
