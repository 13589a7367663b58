/*
 * Forwards input menu events to the fragment. Typed text and big emoji are sent as messages, and
 * press-to-speak touches go to the voice recorder view.
 */
package cn.jalvador.penkr.easeui.custom;

import android.view.MotionEvent;
import android.view.View;

import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.widget.EaseChatInputMenu.ChatInputMenuListener;

class InputMenuListener implements ChatInputMenuListener {

	final MyEaseChatFragment fragment;

	InputMenuListener(MyEaseChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSendMessage(String content) {
		fragment.sendTextMessage(content);
	}

	@Override
	public void onBigExpressionClicked(EaseEmojicon emojicon) {
		fragment.sendExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
	}

	@Override
	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
		// A new VoiceRecordCallback is created for each touch event; when recording completes, it
		// sends the voice file through the fragment.
		return fragment.voiceRecorderView.onPressToSpeakBtnTouch(v, event,
				new VoiceRecordCallback(this));
	}
}
