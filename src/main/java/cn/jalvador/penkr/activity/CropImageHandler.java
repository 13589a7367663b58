/*
 * Handler bound to the crop screen that adds no handling of its own; each message goes to the
 * default Handler.handleMessage.
 */
package cn.jalvador.penkr.activity;

import android.os.Handler;
import android.os.Message;

class CropImageHandler extends Handler {

	final CropImageActivity activity;
	
	CropImageHandler(CropImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
