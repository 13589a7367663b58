// Stand-in for the chat UI kit (com.easemob.easeui): a title, a message and OK (plus Cancel when
// asked), reporting the choice to its AlertDialogUser.
package com.easemob.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class EaseAlertDialog extends AlertDialog {

	public interface AlertDialogUser {
		void onResult(boolean confirmed, Bundle bundle);
	}

	public EaseAlertDialog(Context context, int titleRes, int msgRes, final Bundle user,
			final AlertDialogUser alertDialogUser, boolean showCancel) {
		super(context);
		setTitle(titleRes);
		setMessage(context.getString(msgRes));
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (alertDialogUser != null) {
					alertDialogUser.onResult(which == BUTTON_POSITIVE, user);
				}
			}
		};
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
		if (showCancel) {
			setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), listener);
		}
	}
}
