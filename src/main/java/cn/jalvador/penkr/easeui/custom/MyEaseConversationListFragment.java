/*
 * Shows chat conversations, limited to those whose partner is a known contact or has a row in the
 * local temp-conversation table for the logged-in guide. Contacts live in the static chatUsers
 * list; loadContacts fills it from memory or from a Base64 JSON preference, else posts message 13
 * to contactsHandler. refresh runs it on resume, when the fragment is shown, after a conversation
 * is deleted and when RefreshNotifier signals. setUpView loads the first list and wires the
 * search, clear, touch, click and connection listeners, and listRefreshHandler swaps in a new
 * list.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cn.jalvador.library.db.DatabaseManager;
import cn.jalvador.library.db.dao.TempConversationsDao;
import cn.jalvador.library.db.domain.TempConversations;
import cn.jalvador.library.http.ApiUrls;
import cn.jalvador.library.http.HttpHelper;
import cn.jalvador.library.http.RequestParamsBuilder;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.library.util.PrefUtils;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.activity.MainActivity;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.model.PageDataModel.CustomerData;
import cn.jalvador.penkr.model.User;
import cn.jalvador.penkr.utils.LoginUser;
import cn.jalvador.penkr.utils.RefreshNotifier;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseBaseFragment;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * conversation list fragment
 * 
 */
@SuppressWarnings("unchecked")
public class MyEaseConversationListFragment extends EaseBaseFragment implements Observer {
	protected EditText searchInput;
	protected ImageButton clearButton;
	protected MyEaseConversationList conversationList;
	protected FrameLayout loadingLayout;
	protected boolean hidden;
	protected boolean isConflict;
	protected List<EMConversation> conversations = new ArrayList<EMConversation>();
	/**
	 * Static and shared: ConversationAdapter reads it to name rows and isContact scans it, so
	 * replacing it here changes both lookups.
	 */
	public static List<User> chatUsers = new ArrayList<User>();

	//会话历史表
	public TempConversationsDao conversationDao = DatabaseManager.getDaoSession(BaseApplication.getInstance()).getConversationsDao();
	/**
	 * Static map of chatnames seen in non-contact conversations; loadConversations adds them with
	 * false and never overwrites an existing entry.
	 */
	public static HashMap<String,Boolean> contactFlags = new HashMap<String,Boolean>(); 
	String[] cachedArgs = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ease_fragment_conversation_history, container, false);
		// The observer added here is removed in onDestroy; until then update can trigger a
		// refresh.
		RefreshNotifier.getInstance().addObserver(this);
		return view;
	}

	@Override
	protected void initView() {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		conversationList = (MyEaseConversationList) getView().findViewById(R.id.list);
		searchInput = (EditText) getView().findViewById(R.id.query);
		clearButton = (ImageButton) getView().findViewById(R.id.search_clear);
		loadingLayout = (FrameLayout) getView().findViewById(R.id.loading);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void setUpView() {
		conversations.addAll(loadConversations());
		conversationList.setConversations(conversations);
		// Long-pressing a row opens the delete menu built in onCreateContextMenu.
		registerForContextMenu(conversationList);
		// The click listener is attached only if setConversationListener was called before
		// setUpView runs; a listener set later is stored but not wired to the list.
		if (conversationListener != null) {
			// 订阅会话列表点击事件
			conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
		}
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		conversationList.setOnTouchListener(new HideKeyboardTouchListener(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean deleteMessage = false;
		// Any other menu item still deletes the conversation, passing false as the last argument,
		// and returns the superclass's result.
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
		}
		EMConversation conversation = conversationList.getConversation(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		// 删除此会话
		EMChatManager.getInstance().deleteConversation(conversation.getUserName(), conversation.isGroup(),
				deleteMessage);
		refresh();
		((MainActivity)getActivity()).refreshBadge();
		return deleteMessage ? true : super.onContextItemSelected(item);
	}


	/**
	 * refresh does not reload conversations itself; it only runs loadContacts, which posts a
	 * message to contactsHandler.
	 */
	public void refresh() {
			loadContacts();
			Logger.instance.info("刷新缓存数据＝＝＝1111");
	}

	/**
	 *  加载所有联系人
	 */
	public void loadContacts() {
		Logger.instance.debug("判断内存中是否存在联系人缓存===111");
		boolean requestNeeded =true;
		// Lookup order: the in-memory list first, then the "all_contacts" preference, then message
		// 13 when neither has data; a null and an empty list both count as no memory cache.
		if(chatUsers==null||chatUsers.size() ==0){
			Logger.instance.debug("判断SharePreference中是否存在联系人缓存===333");
			//从配置文件中读取联系人
			String cachedContacts =  PrefUtils.getString(getActivity(), "all_contacts");
			if(!TextUtils.isEmpty(cachedContacts)){
				// The preference holds Base64 of the JSON written by cacheContacts, so both sides
				// must keep Base64.DEFAULT and the CustomerData shape in step; a null parse result
				// leaves requestNeeded true, so 13 is posted.
				CustomerData data =  JsonParser.fromJson(new String(Base64.decode(cachedContacts, Base64.DEFAULT)), CustomerData.class);
				if(data!=null){
					chatUsers = data.users;
					// Clearing requestNeeded marks that preferences supplied the contacts, so 13 is
					// not posted.
					requestNeeded = false;
					Logger.instance.debug("返回SharePreference中联系人数据缓存===444");
					contactsHandler.sendEmptyMessage(11);
				}
			}
			//无缓存数据，网络请求数据
			if (requestNeeded) {
				Logger.instance.debug("请求网络获取联系人数据缓存===555");
				contactsHandler.sendEmptyMessage(13);
			}		
		}else{
			Logger.instance.debug("返回内存中联系人缓存===222");
			contactsHandler.sendEmptyMessage(11);
		}
	}

	/**
	 * 请求网络获取所有联系人
	 */
	public  void requestContacts() {
		// The reply is handled by ConversationsResponseHandler, built with this fragment and its
		// activity.
		HttpHelper.postRequest(ApiUrls.userListUrl,RequestParamsBuilder.createTypeParams(ApiUrls.userListUrl, 0), new ConversationsResponseHandler(this,getActivity()));
	}

	/**
	 * 缓存联系人
	 */
	public void cacheContacts(CustomerData data) {
		// A null data writes nothing, leaving any earlier cache in place.
		if (data != null) {
			String userString = JsonParser.toJson(data);
			// getBytes here and new String in loadContacts both use the default charset, so the
			// round trip matches.
			PrefUtils.putString(getActivity(), "all_contacts", Base64.encodeToString(userString.getBytes(), Base64.DEFAULT));
		}	
	}

	/**
	 * 加载所有会话
	 */
	protected List<EMConversation> loadConversations() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> allConversations = EMChatManager.getInstance().getAllConversations();
		// 过滤掉messages seize为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

		// Locking the Hashtable while iterating its values blocks its synchronized updates from
		// changing it mid-loop; isContact may run a database query for each conversation inside
		// this lock.
		synchronized (allConversations) {
			//遍历哈希表，进行会话匹配判断
			for (EMConversation conversation:allConversations.values()) {
				//无消息会话，无效
				if (conversation.getAllMessages().size()!=0){
					//联系人的会话加入排序列表
					if(isContact(conversation.getUserName())){
						sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),
								conversation));
					}else{
						//非会话中的,并将查询状态至为否,匹配暂未获取到该成员
						if(!contactFlags.containsKey(conversation.getUserName())){
							contactFlags.put(conversation.getUserName(), false);
						}
					}
				}
			}
		}
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 通过chatname，查询是否为联系人用户　
	 */
	public boolean isContact(String chatname){
		// Contacts in memory are matched first; only without a match is the temp-conversation
		// table queried, filtered by the logged-in guide's identity and the chatname.
		if(chatUsers!=null&&chatUsers.size()>0){
			for(int i=0;i<chatUsers.size();i++){
				if(chatUsers.get(i).chatname.equals(chatname)){
					return true;
				}
			}
		}
		/**
		 * 通过本地数据库查询　
		 */
		Query<TempConversations> query = conversationDao.queryBuilder().where(
				TempConversationsDao.Properties.userIdentity.eq(LoginUser.getInstance().guideInfo.guide_identity),
				TempConversationsDao.Properties.chatname.eq(chatname)
				).build();
		// Any stored row counts, so a chatname with a local record is treated as a contact even
		// when it is absent from chatUsers.
		if(query!=null && query.list()!=null && query.list().size()>0)
			return true;
		return false;
	}

	/**
	 * sort conversations according time stamp of last message
	 * 
	 * @param conversationList
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				// Same newest-first comparator as in MyEaseConversationList: compare(5, 9) returns
				// 1, putting the time 9 conversation ahead.
				if (con1.first.equals(con2.first)) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		RefreshNotifier.getInstance().deleteObserver(this);
	}

	protected EMConnectionListener connectionListener = new FragmentConnectionListener(this);


	@Override
	protected void hideSoftKeyboard() {
		// The keyboard is hidden only when the window's soft input mode is not already
		// SOFT_INPUT_STATE_HIDDEN and some view has focus, since the window token comes from that
		// view.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
	}
	protected void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Connection changes come through connectionHandler: the loading layer shows while the chat
	 * connection is down.
	 */
	Handler connectionHandler = new ConnectionStateHandler(this);

	protected void onConnectionConnected(){
		hideLoading();
	}

	protected void onConnectionDisconnected(){
		showLoading();
	}

	ConversationSelectListener conversationListener;

	public void setConversationListener(ConversationSelectListener conversationListener) {
		this.conversationListener = conversationListener;
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Refresh on show is skipped while isConflict is set; onResume below checks only hidden.
		if (!hidden && !isConflict) {
			refresh();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The flag is stored only when set; onActivityCreated reads it with false as the default.
		if (isConflict) {
			outState.putBoolean("isConflict", true);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Any notification is ignored unless RefreshNotifier reports 10008 pending.
		if(RefreshNotifier.isPending(10008)){
			refresh();
		}
	}
	
	/**
	 * 会话列表刷新handler
	 */
	@SuppressWarnings("rawtypes")
	protected Handler listRefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A new list clears isConflict; msg.obj must be a List<EMConversation>, and
				// setConversations gives the list view a fresh adapter.
				isConflict =false;
				conversationList.setConversations((List<EMConversation>) msg.obj);
				break;

			}
		}
	};
	
	/**
	 * 数据处理handler
	 */
	Handler contactsHandler = new FragmentRefreshHandler(this);
}
