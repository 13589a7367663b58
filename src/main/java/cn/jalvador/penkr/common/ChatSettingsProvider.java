/*
 * Answers the chat UI's per-message notification, sound and vibration checks from boolean
 * preferences read through PrefUtils with the application context, each defaulting to true when
 * unset, while the speaker is always reported as closed.
 */
package cn.jalvador.penkr.common;

import cn.jalvador.library.util.PrefUtils;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

/**
 * 从本地配置读取消息通知、声音、震动设置
 */
class ChatSettingsProvider implements EaseUI.EaseSettingsProvider {
	final BaseApplication application; 
	
	
	ChatSettingsProvider(BaseApplication application){
		this.application=application;
	}

	@Override
	public boolean isMsgNotifyAllowed(EMMessage message) {
        // The message argument is not consulted, so the answer is the same for every message.
        return PrefUtils.getBoolean(application.getApplicationContext(), "isMsgNotifyAllowed", true);
	}

	@Override
	public boolean isMsgSoundAllowed(EMMessage message) {
		return PrefUtils.getBoolean(application.getApplicationContext(), "isMsgSoundAllowed", true);
	}

	@Override
	public boolean isMsgVibrateAllowed(EMMessage message) {
		return PrefUtils.getBoolean(application.getApplicationContext(), "isMsgVibrateAllowed", true);
	}

	@Override
	public boolean isSpeakerOpened() {
		return false;
	}

}
