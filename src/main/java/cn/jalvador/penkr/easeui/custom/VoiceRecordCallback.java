/*
 * When a voice recording finishes, passes its file path and length to the fragment's
 * sendVoiceMessage through the input menu listener.
 */
package cn.jalvador.penkr.easeui.custom;

import com.easemob.easeui.widget.EaseVoiceRecorderView.EaseVoiceRecorderCallback;

class VoiceRecordCallback implements EaseVoiceRecorderCallback {
	
	final InputMenuListener menuListener;

	VoiceRecordCallback(InputMenuListener inputMenuListener) {
		this.menuListener = inputMenuListener;
	}

	@Override
	public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
		menuListener.fragment.sendVoiceMessage(voiceFilePath, voiceTimeLength);
	}
}
