/*
 * initView reads the arguments and wires views and listeners; setUpView then shows and requests
 * the tags and opens the conversation, or for a chat room first joins it. Every new message goes
 * through sendMessage, which addresses it, sets its chat type and reloads the list. The
 * new-message listener and the EaseUI activity entry are held only between onResume and onPause,
 * and onDestroy removes the group and room listeners and leaves a joined room.
 */
package cn.jalvador.penkr.easeui.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvador.library.cache.CacheDirs;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.FileUtils;
import cn.jalvador.library.view.tag.TagBinder;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.model.PageDataModel.TagInfo;
import cn.jalvador.penkr.utils.ProgressDialogFactory;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.ui.EaseBaseFragment;
import com.easemob.easeui.ui.EaseGroupRemoveListener;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseVoiceRecorderView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one customer (or a group or chat room, by the "chatType" argument): the messages
 * with older ones on pull, the input menu and its extend menu, voice, camera and album images, and
 * the customer's tag strip. Text and image messages that were sent are mirrored to the backend
 * through handler (MessageHandler).
 */
public class MyEaseChatFragment extends EaseBaseFragment {

	/**
	 * Values of the "chatType" argument; a missing argument means CHATTYPE_SINGLE, and sendMessage
	 * maps 2 and 3 to the SDK's group and chat-room types while 1 keeps the message's default.
	 */
	static final int CHATTYPE_SINGLE = 1;
	static final int CHATTYPE_GROUP = 2;
	static final int CHATTYPE_CHATROOM = 3;
	/**
	 * Request codes for startActivityForResult; onActivityResult also handles 4 and 5 from the
	 * picking screens, so a new code must avoid 2 to 5.
	 */
	static final int REQUEST_CODE_CAMERA = 2;
	static final int REQUEST_CODE_LOCAL = 3;

	/**
	 * Conversation id: the customer's user id, a group id or a chat room id (then copied to
	 * chatRoomId). Messages are addressed to it, and ChatNewMessageListener compares the user name
	 * of each incoming message with it.
	 */
	protected String toUser;
	/**
	 * Sent to the backend in setUpView to fetch the customer's current tags.
	 */
	protected String userIdentity;
	protected String userType;
	protected int chatType;
	protected String chatRoomId;
	protected ChatRowCallback chatRowCallback;
	/** The message a long press picked; the message menu acts on it. */
	protected EMMessage pendingMessage;
	protected EMConversation conversation;
	/**
	 * Null until setupMessageList runs, which for a chat room waits for the join; onResume and
	 * ChatNewMessageListener check it before use.
	 */
	protected ChatMessageAdapter messageAdapter;
	protected ListView listView;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected boolean loading;
	protected boolean loadMoreEnabled = true;
	protected int pageSize = 20;
	protected Handler handler = new MessageHandler(this);
	protected EaseChatInputMenu inputMenu;
	protected EaseChatExtendMenu extendMenu;
	/**
	 * Created with the fragment, so it already exists when registerExtendMenuItems passes it on
	 * during initView.
	 */
	protected EaseChatExtendMenu.EaseChatExtendMenuItemClickListener itemClickListener = new ChatExtendMenuClickListener(this);
	protected EaseVoiceRecorderView voiceRecorderView;
	protected List<TagInfo> tagInfos = new ArrayList<TagInfo>();
	protected View tagLayout;
	protected TextView tagTextView;
	protected TagBinder tagPanel;
	/**
	 * Set by openCamera before the capture starts and read when the camera result comes back; it
	 * stays null if the camera was never opened.
	 */
	protected File cameraFile;
	protected EMChatRoomChangeListener chatRoomListener;
	protected EaseGroupRemoveListener groupListener;
	/**
	 * Registered for new-message events only between onResume and onPause.
	 */
	protected EMEventListener messageListener = new ChatNewMessageListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ease_fragment_chat, container, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		// Arguments are required: without a bundle args is null and this line throws.
		Bundle args = getArguments();
		toUser = args.getString("userId");
		userIdentity = args.getString("user_identity");
		userType = args.getString("type");
		chatType = args.getInt("chatType", CHATTYPE_SINGLE);
		// "taglist" is optional; when present, the cast takes it to be a List of TagInfo.
		if (args.getSerializable("taglist") != null) {
			tagInfos.addAll((List<TagInfo>) args.getSerializable("taglist"));
		}
		tagLayout = getView().findViewById(R.id.tag_layout);
		tagTextView = (TextView) getView().findViewById(R.id.tag_expand);
		swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.chat_swipe_layout);
		listView = (ListView) getView().findViewById(R.id.list);
		inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
		voiceRecorderView = (EaseVoiceRecorderView) getView().findViewById(R.id.voice_recorder);
		// extendMenu comes from the inflated input menu, so registerExtendMenuItems has to come
		// after this line.
		extendMenu = inputMenu.getExtendMenu();
		registerExtendMenuItems();
		inputMenu.setChatInputMenuListener(new InputMenuListener(this));
		swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
		tagTextView.setOnClickListener(new ExpandToggleListener(this));
	}

	/** Camera, album and the store address; item ids 1 to 3 are ChatExtendMenuClickListener's. */
	protected void registerExtendMenuItems() {
		extendMenu.registerExtendMenuItem(R.string.attach_take_pic, android.R.drawable.ic_menu_camera, 1, itemClickListener);
		extendMenu.registerExtendMenuItem(R.string.attach_picture, android.R.drawable.ic_menu_gallery, 2, itemClickListener);
		extendMenu.registerExtendMenuItem(R.string.attach_location, android.R.drawable.ic_dialog_map, 3, itemClickListener);
	}

	@Override
	protected void setUpView() {
		// The tags ChatActivity passed show until the customer's current tags arrive.
		if (tagInfos.size() > 0) {
			tagLayout.setVisibility(View.VISIBLE);
			tagPanel = new TagBinder(getActivity(), getView(), tagTextView);
			tagPanel.bind(tagInfos);
		}
		// Sent for every chat type with userIdentity as the parameter; the reply goes to
		// TagsResponseHandler.
		HttpHelper.postRequest(ApiUrls.userTagUrl, RequestParamsBuilder.createUserIdentityParams(ApiUrls.userTagUrl, userIdentity),
				new TagsResponseHandler(this, getActivity()));
		if (chatType == CHATTYPE_CHATROOM) {
			// The messages are shown once the room is joined (RoomJoinedRunnable).
			chatRoomId = toUser;
			ProgressDialog dialog = ProgressDialogFactory.createProgressDialog(getActivity(), "正在加入聊天室...");
			dialog.show();
			// The dialog shown above goes to JoinRoomCallback; nothing else in this fragment
			// dismisses it.
			EMChatManager.getInstance().joinChatRoom(chatRoomId, new JoinRoomCallback(this, dialog));
		} else {
			if (chatType == CHATTYPE_GROUP) {
				// Only group chats get this listener, and onDestroy removes it only when it was
				// set.
				groupListener = new ChatGroupRemoveListener(this);
				EMGroupManager.getInstance().addGroupChangeListener(groupListener);
			}
			// The conversation is fetched and marked read before the list is built and filled.
			openConversation();
			setupMessageList();
		}
	}

	public void setChatRowCallback(ChatRowCallback callback) {
		chatRowCallback = callback;
	}

	protected void openConversation() {
		conversation = EMChatManager.getInstance().getConversation(toUser);
		// Everything that arrived while the chat was closed counts as read as soon as it is
		// opened.
		conversation.markAllMessagesAsRead();
	}

	/** Must run after setChatRowCallback: the adapter takes its custom rows from chatRowCallback. */
	protected void setupMessageList() {
		messageAdapter = new ChatMessageAdapter(getActivity(), toUser, chatType, listView);
		messageAdapter.setCustomChatRowProvider(chatRowCallback != null ? chatRowCallback.getCustomRowProvider() : null);
		messageAdapter.setItemClickListener(new MessageItemClickListener(this));
		listView.setAdapter(messageAdapter);
		listView.setOnTouchListener(new HideMenuTouchListener(this));
		// The list starts at the newest message.
		messageAdapter.reloadAndScrollToBottom();
	}

	protected void registerChatRoomListener() {
		chatRoomListener = new ChatRoomListener(this);
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomListener);
	}

	protected void setTitle(String title) {
		((BaseActivity) getActivity()).showTitleBar(getActivity(), title);
	}

	/** hideSoftKeyboard for this package's helpers (HideMenuTouchListener). */
	protected void hideKeyboard() {
		hideSoftKeyboard();
	}

	protected void showSystemMessage(String message) {
		// Posts to the UI thread, so callers on other threads can use it.
		getActivity().runOnUiThread(new ToastRunnable(this, message));
	}

	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		sendMessage(message);
	}

	protected void sendExpressionMessage(String name, String identityCode) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// The body holds the name in brackets, e.g. name "smile" gives "[smile]"; the two em_
		// attributes mark it as a big expression and carry its identity code.
		message.addBody(new TextMessageBody("[" + name + "]"));
		message.setAttribute("em_is_big_expression", true);
		message.setAttribute("em_expression_id", identityCode);
		sendMessage(message);
	}

	protected void sendVoiceMessage(String filePath, int length) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(new File(filePath), length));
		sendMessage(message);
	}

	protected void sendImageMessage(String imagePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(imagePath)));
		sendMessage(message);
	}

	/**
	 * A text message whose "type" attribute picks the custom row (activity, goods, cards) and whose
	 * "data" attribute holds what the picking screen returned.
	 */
	protected void sendCustomMessage(String type, String text, Bundle extras) {
		JSONObject data = new JSONObject();
		try {
			// Each extra becomes a key of data. A JSONException stops the copying at that key, and
			// the message is still sent with the keys copied so far.
			for (String key : extras.keySet()) {
				data.put(key, extras.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setAttribute("type", type);
		message.setAttribute("data", data);
		sendMessage(message);
	}

	protected void sendMessage(EMMessage message) {
		// Every chat type is addressed to toUser; a single chat keeps the message's default chat
		// type.
		message.setReceipt(toUser);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == CHATTYPE_CHATROOM) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		// The list reloads at once, not in SendResultCallback, so the message shows before the
		// send has an answer.
		EMChatManager.getInstance().sendMessage(message, new SendResultCallback(this, message));
		messageAdapter.reloadAndScrollToBottom();
	}

	protected void resendMessage(EMMessage message) {
		// Unlike sendMessage, a resend keeps the message's receipt and chat type as they were,
		// reports through SendStatusCallback instead of SendResultCallback, and only refreshes the
		// rows instead of reloading.
		EMChatManager.getInstance().sendMessage(message, new SendStatusCallback(this, message));
		messageAdapter.requestRefresh();
	}

	protected void openCamera() {
		// The name is toUser followed by the current milliseconds, so each shot gets a new file:
		// user "c01" at time 123456 gives c01123456.jpg.
		cameraFile = new File(CacheDirs.getExternalFileDir(getActivity()), toUser + System.currentTimeMillis() + ".jpg");
		// EXTRA_OUTPUT has the camera write the picture into cameraFile, so the result intent's
		// data is not needed later.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				REQUEST_CODE_CAMERA);
	}

	protected void pickImage() {
		// The picked item comes back as a content URI, which onActivityResult turns into a file
		// with FileUtils.getFileFromUri.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_LOCAL);
	}

	protected void copyToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Camera and album send an image. SendActivity (request 4) returns an activity (result 8) or a
	 * card (result 9), SendGoodActivity (request 5) a goods item.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A camera result goes by cameraFile, not by data: a cancelled shot fails the RESULT_OK
		// check, and a missing file sends nothing.
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
			if (cameraFile != null && cameraFile.exists()) {
				sendImageMessage(cameraFile.getAbsolutePath());
			}
		} else if (requestCode == REQUEST_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null) {
			// A URI that cannot be mapped to an existing file shows a toast that the picture
			// cannot be found instead of sending.
			File file = FileUtils.getFileFromUri(getActivity(), getActivity().getContentResolver(), data.getData());
			if (file != null && file.exists()) {
				sendImageMessage(file.getAbsolutePath());
			} else {
				Toast.makeText(getActivity(), "找不到图片", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 4 && resultCode == 8 && data != null) {
			// The activity row and page read the picture as banner_url.
			data.putExtra("banner_url", data.getStringExtra("image"));
			sendCustomMessage("activity", data.getStringExtra("title"), data.getExtras());
		} else if (requestCode == 4 && resultCode == 9 && data != null) {
			// The card's name becomes the message text, and all extras travel in the "data"
			// attribute.
			sendCustomMessage("cards", data.getStringExtra("card_name"), data.getExtras());
		} else if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
			// Goods come back with RESULT_OK, while the activity and card results use their own
			// codes 8 and 9.
			sendCustomMessage("goods", data.getStringExtra("name"), data.getExtras());
		}
	}

	/**
	 * While the chat is in front, its new messages show here (ChatNewMessageListener) instead of as
	 * a notification.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Pushing the activity is what makes EaseUI report a foreground activity, which
		// ChatEventListener checks before notifying; the notifier is reset on every resume.
		EaseUI.getInstance().pushActivity(getActivity());
		EaseUI.getInstance().getNotifier().reset();
		// Only EventNewMessage is registered; the listener is removed again in onPause, so it
		// never runs while the chat is hidden.
		EMChatManager.getInstance().registerEventListener(messageListener,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		if (messageAdapter != null) {
			// Refreshing picks up messages that arrived while paused; the adapter is still null in
			// a chat room not yet joined.
			messageAdapter.requestRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(messageListener);
		// popActivity undoes the push from onResume, so EaseUI no longer sees this chat in front
		// and new messages go back to notifications.
		EaseUI.getInstance().popActivity(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each listener is removed only when it was created: the group listener for groups, the
		// room listener only once registerChatRoomListener has run.
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
		if (chatRoomListener != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomListener);
		}
		if (chatType == CHATTYPE_CHATROOM) {
			// A chat room is left by toUser, the same id that was copied to chatRoomId to join it.
			EMChatManager.getInstance().leaveChatRoom(toUser);
		}
	}
}
