// Stand-in for the chat UI kit (com.easemob.easeui): the row of an image message; a tap shows the
// image on the whole screen.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.easeui.R;
import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class EaseChatRowImage extends EaseChatRowText {

	protected ImageView imageView;

	public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onFindViewById() {
		super.onFindViewById();
		imageView = (ImageView) findViewById(R.id.image);
	}

	@Override
	protected void onSetUpView() {
		contentView.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(fileUri(message).toString(), imageView);
	}

	@Override
	protected void onBubbleClick() {
		context.startActivity(new Intent(context, EaseShowBigImageActivity.class).putExtra("uri", fileUri(message)));
	}

	/** The local file while it exists, else the uploaded copy. */
	static Uri fileUri(EMMessage message) {
		FileMessageBody body = (FileMessageBody) message.getBody();
		File local = body.getLocalUrl() == null ? null : new File(body.getLocalUrl());
		if (local != null && local.exists()) {
			return Uri.fromFile(local);
		}
		return Uri.parse(body.getRemoteUrl() == null ? "" : body.getRemoteUrl());
	}
}
