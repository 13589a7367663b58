// Stand-in for the chat UI kit (com.easemob.easeui): records a voice message while the speak
// button is held, shown as a small panel; sliding up cancels. A finished recording goes to the
// callback.
package com.easemob.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class EaseVoiceRecorderView extends LinearLayout {

	public interface EaseVoiceRecorderCallback {
		/** voiceTimeLength in seconds. */
		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
	}

	final TextView hintView;
	MediaRecorder recorder;
	File voiceFile;
	long startTime;

	public EaseVoiceRecorderView(Context context) {
		this(context, null);
	}

	public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xAA000000);
		ImageView mic = new ImageView(context);
		mic.setImageResource(android.R.drawable.ic_btn_speak_now);
		addView(mic);
		hintView = new TextView(context);
		hintView.setTextColor(Color.WHITE);
		addView(hintView);
		setVisibility(GONE);
	}

	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			startRecording();
			return true;
		case MotionEvent.ACTION_MOVE:
			hintView.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			int length = stopRecording();
			if (event.getY() < 0 || voiceFile == null) {
				discardRecording();
			} else if (length < 1) {
				discardRecording();
				Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
			} else {
				callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), length);
			}
			return true;
		default:
			v.setPressed(false);
			stopRecording();
			discardRecording();
			return false;
		}
	}

	void startRecording() {
		File dir = getContext().getExternalFilesDir(null);
		voiceFile = new File(dir != null ? dir : getContext().getFilesDir(), "voice" + System.currentTimeMillis() + ".amr");
		hintView.setText("手指上滑，取消发送");
		setVisibility(VISIBLE);
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			startTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			recorder = null;
			voiceFile = null;
			Toast.makeText(getContext(), "录音失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/** Returns the length in seconds, 0 when nothing was recording. */
	int stopRecording() {
		setVisibility(GONE);
		if (recorder == null) {
			return 0;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopped before any sound was written
		}
		recorder.release();
		recorder = null;
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	void discardRecording() {
		if (voiceFile != null) {
			voiceFile.delete();
			voiceFile = null;
		}
	}
}
