/*
 * Dismisses the progress dialog held by a JoinRoomCallback when run; it is posted to the UI
 * thread.
 */
package cn.jalvador.penkr.easeui.custom;

class DismissDialogRunnable implements Runnable {
	final JoinRoomCallback callback;

	DismissDialogRunnable(JoinRoomCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dialog.dismiss();
	}
}
