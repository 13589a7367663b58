// Stand-in for the chat UI kit (com.easemob.easeui): the input bar under a chat. It sends the
// typed text, inserts emoji, hands press-to-speak touches on, and holds the extend menu.
package com.easemob.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.easemob.easeui.domain.EaseEmojicon;

public class EaseChatInputMenu extends LinearLayout {

	public interface ChatInputMenuListener {
		void onSendMessage(String content);

		void onBigExpressionClicked(EaseEmojicon emojicon);

		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
	}

	static final String[] EMOJI = { "😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡", "👍", "👏",
			"🙏", "❤", "🌹", "🎉" };

	final EditText editText;
	final Button speakButton;
	final GridView emojiPanel;
	final EaseChatExtendMenu extendMenu;
	ChatInputMenuListener listener;

	public EaseChatInputMenu(Context context) {
		this(context, null);
	}

	public EaseChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		final Button voiceButton = new Button(context);
		voiceButton.setText("语音");
		editText = new EditText(context);
		speakButton = new Button(context);
		speakButton.setText("按住 说话");
		speakButton.setVisibility(GONE);
		Button emojiButton = new Button(context);
		emojiButton.setText("☺");
		Button moreButton = new Button(context);
		moreButton.setText("+");
		Button sendButton = new Button(context);
		sendButton.setText("发送");
		bar.addView(voiceButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(speakButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(emojiButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.addView(moreButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		emojiPanel = new GridView(context);
		emojiPanel.setNumColumns(8);
		emojiPanel.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOJI));
		emojiPanel.setVisibility(GONE);
		addView(emojiPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		extendMenu = new EaseChatExtendMenu(context);
		extendMenu.setVisibility(GONE);
		addView(extendMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		voiceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean toVoice = speakButton.getVisibility() != VISIBLE;
				speakButton.setVisibility(toVoice ? VISIBLE : GONE);
				editText.setVisibility(toVoice ? GONE : VISIBLE);
				voiceButton.setText(toVoice ? "键盘" : "语音");
				hideExtendMenuContainer();
			}
		});
		speakButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return listener != null && listener.onPressToSpeakBtnTouch(v, event);
			}
		});
		emojiButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				extendMenu.setVisibility(GONE);
				emojiPanel.setVisibility(emojiPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		// This panel inserts plain Unicode emoji at the cursor, and nothing in this stub ever
		// calls onBigExpressionClicked, unlike the chat UI kit, whose emoji menu shows its own
		// emoji images and reports a tapped big expression through that callback.
		emojiPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				editText.getText().insert(Math.max(editText.getSelectionStart(), 0), EMOJI[position]);
			}
		});
		moreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiPanel.setVisibility(GONE);
				extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = editText.getText().toString();
				if (listener != null && !TextUtils.isEmpty(text)) {
					editText.setText("");
					listener.onSendMessage(text);
				}
			}
		});
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	public EaseChatExtendMenu getExtendMenu() {
		return extendMenu;
	}

	/** Closes the extend menu and the emoji panel. */
	public void hideExtendMenuContainer() {
		extendMenu.setVisibility(GONE);
		emojiPanel.setVisibility(GONE);
	}
}
