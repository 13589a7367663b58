/*
 * Extends the base chat fragment with two extra attachment-menu entries and with handling for
 * clicks on message bubbles. The menu items registered with ids 11 and 12 come back through
 * onExtendMenuItemClick, which launches SendActivity (request 4) or SendGoodActivity (request 5)
 * for a result; results go straight to the base onActivityResult. A bubble click reads the
 * message's "type" attribute and its "data" JSON object to fill a WebviewActivity intent for
 * activity, goods or cards shares. In setUpView the fragment registers itself as the chat row
 * callback, and it supplies a CustomChatRowProvider built around itself. The avatar, selection and
 * long-click callbacks do nothing.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalvador.penkr.R;
import cn.jalvador.penkr.activity.SendActivity;
import cn.jalvador.penkr.activity.SendGoodActivity;
import cn.jalvador.penkr.activity.WebviewActivity;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyChatFragment extends MyEaseChatFragment implements
		ChatRowCallback {

	@Override
	protected void registerExtendMenuItems() {
		super.registerExtendMenuItems();
		// Ids 11 and 12 must match the cases in onExtendMenuItemClick, and both items share
		// itemClickListener.
		extendMenu.registerExtendMenuItem(R.string.attach_send,
				R.drawable.note_edit, 11, itemClickListener);
		extendMenu.registerExtendMenuItem(R.string.attach_send_good,
				R.drawable.icon_sendgood, 12, itemClickListener);
	}

	@Override
	public void onAvatarClick(String username) {

	}

	@Override
	public void onMessageSelected(EMMessage message) {

	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		switch (itemId) {
		case 11:
			openSendPage();
			break;
		case 12:
			openSendGoodPage();
			break;
		}
		// Returns false for every id, including 11 and 12 after their page has been opened.
		return false;
	}

	protected void openSendPage() { // 打开发表页面
		Intent intent = new Intent(getActivity(), SendActivity.class);
		intent.putExtra("chat", "chat");
		// The "chat" extra and request code 4 go to SendActivity, and the result is left to the
		// base onActivityResult.
		startActivityForResult(intent, 4);
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		// This opens the WebviewActivity for activity, goods and cards messages and always returns
		// false, so the click is never reported as handled.
		Intent intent = new Intent(getActivity(), WebviewActivity.class);
		// 判断是不是活动 打开活动
		String type = message.getStringAttribute("type", "");
		// The three type strings are distinct, so at most one of the branches below fills and
		// starts the shared intent.
		if (type.equals("activity")) {
			JSONObject data = null;
			try {
				data = message.getJSONObjectAttribute("data");
				try {
					intent.putExtra("isActive", true);
					// If any key is missing, getString throws, the extras already put go unused,
					// and the page is not started.
					intent.putExtra("content", data.getString("content"));
					intent.putExtra("isShare", true);
					intent.putExtra("small_image", data.getString("banner_url"));
					intent.putExtra("title", data.getString("title"));
					intent.putExtra("url", data.getString("url"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}

		}
		// 判断是不是分享商品
		if (message.getStringAttribute("type", "").equals("goods")) {
			JSONObject data = null;
			try {
				data = message.getJSONObjectAttribute("data");
				intent.putExtra("isGood", true);
				intent.putExtra("title", "发现一个不错的商品分享给你");
				intent.putExtra("isShare", true);
				intent.putExtra("name", data.getString("name"));
				intent.putExtra("link", data.getString("link"));
				intent.putExtra("pic", data.getString("pic"));
				intent.putExtra("share_link", data.getString("share_link"));
				startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (message.getStringAttribute("type", "").equals("cards")) { // 判断卡卷
			JSONObject data = null;
			try {
				data = message.getJSONObjectAttribute("data");
				intent.putExtra("isCard", true);
				intent.putExtra("isShare", true);
				intent.putExtra("small_image", data.getString("card_img"));
				intent.putExtra("title", data.getString("card_name"));
				intent.putExtra("url", data.getString("url"));
				intent.putExtra("sub_card_name", data.getString("sub_card_name"));
				intent.putExtra("share_url", data.getString("share_url"));
				intent.putExtra("date_des", data.getString("date_des"));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return false;
	}

	protected void openSendGoodPage() {
		Intent intent = new Intent(getActivity(), SendGoodActivity.class);
		// Request code 5 tells this result apart from the send page's request code 4.
		startActivityForResult(intent, 5);
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {

	}

	@Override
	public EaseCustomChatRowProvider getCustomRowProvider() {
		// A new provider is built on each call, with this fragment passed in.
		return new CustomChatRowProvider(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setUpView() {
		// The callback is set before super.setUpView() runs, so the base setup already finds this
		// fragment registered.
		setChatRowCallback(this);
		super.setUpView();

	}

}
