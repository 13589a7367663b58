// Stand-in for the chat UI kit (com.easemob.easeui): one row of a chat. The subclass inflates and
// finds its views at construction; setUpView fills the common parts (time, send status), lets the
// subclass fill the rest and routes taps to the list's click listener.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.R;
import com.easemob.easeui.widget.EaseChatMessageList.MessageListItemClickListener;
import com.easemob.util.DateUtils;

import java.util.Date;

public abstract class EaseChatRow extends LinearLayout {

	protected Context context;
	protected LayoutInflater inflater;
	protected EMMessage message;
	protected int position;
	protected BaseAdapter adapter;
	protected MessageListItemClickListener itemClickListener;

	protected TextView timeStampView;
	protected View userAvatarView;
	protected View bubbleLayout;
	protected View progressBar;
	protected View statusView;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(context);
		onInflatView();
		timeStampView = (TextView) findViewById(R.id.timestamp);
		userAvatarView = findViewById(R.id.iv_userhead);
		bubbleLayout = findViewById(R.id.bubble);
		progressBar = findViewById(R.id.progress_bar);
		statusView = findViewById(R.id.msg_status);
		onFindViewById();
	}

	/** Fills the row with the message at position. */
	public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
		this.message = message;
		this.position = position;
		this.itemClickListener = itemClickListener;
		if (timeStampView != null) {
			// The time shows above the first message and after a pause of more than a minute.
			Object previous = position > 0 ? adapter.getItem(position - 1) : null;
			if (previous instanceof EMMessage && message.getMsgTime() - ((EMMessage) previous).getMsgTime() < 60000) {
				timeStampView.setVisibility(GONE);
			} else {
				timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				timeStampView.setVisibility(VISIBLE);
			}
		}
		onSetUpView();
		// The watcher is set before the status is read, so a send ending in between is not missed.
		if (message.status == EMMessage.Status.INPROGRESS) {
			message.setMessageStatusCallback(new StatusCallback());
		}
		updateView();
		setClickListener();
	}

	/** Shows the send status: a spinner while sending, the resend mark after a failure. */
	protected void updateView() {
		if (progressBar != null) {
			progressBar.setVisibility(message.status == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
		}
		if (statusView != null) {
			statusView.setVisibility(message.status == EMMessage.Status.FAIL ? VISIBLE : GONE);
		}
		onUpdateView();
	}

	private void setClickListener() {
		if (bubbleLayout != null) {
			bubbleLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
						onBubbleClick();
					}
				}
			});
			bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onBubbleLongClick(message);
					}
					return true;
				}
			});
		}
		if (statusView != null) {
			statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onResendClick(message);
					}
				}
			});
		}
		if (userAvatarView != null) {
			userAvatarView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A sent message's sender is the logged-in user.
					if (itemClickListener != null) {
						itemClickListener.onUserAvatarClick(message.getFrom());
					}
				}
			});
		}
	}

	/** Redraws the status on the UI thread once the send ends. */
	class StatusCallback implements EMCallBack, Runnable {
		@Override
		public void onSuccess() {
			post(this);
		}

		@Override
		public void onError(int code, String error) {
			post(this);
		}

		@Override
		public void onProgress(int progress, String status) {
		}

		@Override
		public void run() {
			updateView();
		}
	}

	/** Inflates the row's layout into this view with inflater. */
	protected abstract void onInflatView();

	protected abstract void onFindViewById();

	/** Called when the send status shown has changed. */
	protected abstract void onUpdateView();

	/** Fills the row's own views from message. */
	protected abstract void onSetUpView();

	/** A tap on the bubble that the click listener left to the row. */
	protected abstract void onBubbleClick();
}
