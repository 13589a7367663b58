/*
 * Handles the reply to the contact request. On code 0 with a user list, it stores the users in the
 * static chatUsers, caches them through the fragment, reconciles the static contactFlags map and
 * posts what 11 to the fragment's contactsHandler. Parse errors and HTTP failures both post what
 * 12. A nonzero code or a reply without users posts nothing.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.PageDataModel.CustomerData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 初始化全部联系人(聊天后台接口请求到的数据)
 */
class ConversationsResponseHandler extends AsyncHandler {

	final MyEaseConversationListFragment fragment;

	ConversationsResponseHandler(MyEaseConversationListFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] result) {
		try {
			JSONObject jsonObject = new JSONObject(new String(result));
			int code = jsonObject.optInt("code", -1);
			if (code == 0) {
				Logger.instance.debug("请求到网络联系人数据===666");
				// 如果请求成功，重新检查当前数据
				CustomerData data = JsonParser.fromJson(
						jsonObject.optString("data"), CustomerData.class);
				
				if (data != null && data.users != null) {
					MyEaseConversationListFragment.chatUsers = data.users;
					fragment.cacheContacts(data);
					if(MyEaseConversationListFragment.contactFlags != null){
						// 清除错误隐藏的用户
						Iterator iterator = null;
						// Keys are collected first and removed after the loop, because removing
						// from the map while iterating its entrySet would throw
						// ConcurrentModificationException; a false flag whose user is now a
						// contact is dropped entirely.
						HashSet keys = new HashSet();
						for (Map.Entry entry : MyEaseConversationListFragment.contactFlags.entrySet()) {
							if (!((Boolean) entry.getValue())
									.booleanValue()
									&& fragment.isContact((String) entry.getKey())) {
								keys.add(entry.getKey());
							}
						}
						if (keys.size() > 0) {
							Logger.instance.debug("检查到有数据隐藏错误，移除，重新刷新...");

							iterator = keys.iterator();
							while (true) {
								if (!iterator.hasNext())
									break;

								String key = (String) iterator.next();
								MyEaseConversationListFragment.contactFlags.remove(key);

							}
						}

						// False flags that remain belong to users still not among the contacts and
						// are set to true. After both passes the map holds no false value, so the
						// what 11 refresh finds nothing to recheck unless loading conversations
						// marks new ones.
						keys.clear();
						for (Map.Entry<String, Boolean> entry : MyEaseConversationListFragment.contactFlags
								.entrySet()) {
							if (!entry.getValue()
									.booleanValue()
									&& !fragment.isContact(entry.getKey())) {
								keys.add(entry.getKey());
							}
						}
						if (keys.size() > 0) { 
							Logger.instance.debug("确认部分数据隐藏无误，修改标志位，重新刷新...");
							iterator = keys.iterator();

							while (iterator.hasNext()) {
								String key = (String) iterator.next();
								MyEaseConversationListFragment.contactFlags.remove(key);
								MyEaseConversationListFragment.contactFlags.put(key, true);
							}

						}
					}
					fragment.contactsHandler.sendEmptyMessage(11);
					Logger.instance.debug("更新本地缓存以及内存===777");
				}
			}
		} catch (Exception e) {
			// Any exception in this block, including one from cacheContacts, is handled like a
			// failed request.
			e.printStackTrace();
			Logger.instance.debug("请求到网络联系人数据失败===888");
			fragment.contactsHandler.sendEmptyMessage(12);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] result, Throwable e) {
		Logger.instance.debug("请求到网络联系人数据失败===999");
		// 如果请求失败，检查本地
		fragment.contactsHandler.sendEmptyMessage(12);
	}

}
