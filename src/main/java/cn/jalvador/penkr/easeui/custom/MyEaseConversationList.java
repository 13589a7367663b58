/*
 * A ListView that holds the chat conversation list and builds its ConversationAdapter. Text colors
 * and sizes come from XML attributes when the view is created and are copied into each new adapter
 * in setConversations, which must run before getConversation or filter since only it sets the
 * adapter. refresh reloads non-empty conversations newest first and then sends message 0 to a
 * ConversationRefreshHandler built with this view.
 */
package cn.jalvador.penkr.easeui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MyEaseConversationList extends ListView {

	protected Context context;
	protected int defaultNameColor;
	protected int contentColor;
	protected int timeColor;
	protected int nameTextSize;
	protected int contentTextSize;
	protected float timeTextSize;

	protected final int defaultMode = 0;
	protected List<EMConversation> conversations = new ArrayList<EMConversation>();
	protected ConversationAdapter adapter;

	public MyEaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public MyEaseConversationList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Each attribute falls back to a library color or to 0; a size of 0 later tells the adapter to
	 * keep the layout's own size.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseConversationList);
		defaultNameColor = ta.getColor(R.styleable.EaseConversationList_cvsListPrimaryTextColor, context.getResources().getColor(R.color.list_itease_primary_color));
		contentColor = ta.getColor(R.styleable.EaseConversationList_cvsListSecondaryTextColor, context.getResources().getColor(R.color.list_itease_secondary_color));
		timeColor = ta.getColor(R.styleable.EaseConversationList_cvsListTimeTextColor, context.getResources().getColor(R.color.list_itease_secondary_color));
		nameTextSize = ta.getDimensionPixelSize(R.styleable.EaseConversationList_cvsListPrimaryTextSize, 0);
		contentTextSize = ta.getDimensionPixelSize(R.styleable.EaseConversationList_cvsListSecondaryTextSize, 0);
		// The time size is read as a float with getDimension while the other two are whole pixels,
		// matching the adapter's float and int setters.
		timeTextSize = ta.getDimension(R.styleable.EaseConversationList_cvsListTimeTextSize, 0);
		ta.recycle();
	}

	/**
	 * load conversation list
	 * 
	 * @return conversations sorted by last message time
	 */
	final List<EMConversation> loadConversations() {

		// 获取所有会话，包括陌生人
		// 过滤掉messages size为0的conversation
		Map allConversations = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Holding the map's monitor while iterating its values keeps the table's own synchronized
		// updates from changing it mid-loop.
		synchronized (allConversations) {
			for (EMConversation conversation : (Collection<EMConversation>) allConversations.values()) {
				// Leaving out conversations with no messages keeps getLastMessage from being
				// called on an empty conversation.
				if (conversation.getAllMessages().size() != 0) {
					// 记录最后一条消息的时间，按此排序
					sortList.add(new Pair(Long.valueOf(conversation
							.getLastMessage().getMsgTime()), conversation));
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
	 * sort conversations according time stamp of last message
	 * 
	 * @param conversationList
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				// Descending order: for times 5 and 9, compare(5, 9) returns 1, so the time 9
				// conversation comes first; equal times return 0 and keep their order, since
				// Collections.sort is stable.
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

	/**
	 * get item object
	 * 
	 * @param position
	 * @return
	 */
	public EMConversation getConversation(int position) {
		return adapter.getConversation(position);
	}

	public void refresh() {
		// Only the field is replaced here; setAdapter is not called, since only setConversations
		// builds an adapter from a list.
		conversations  = loadConversations();
		handler.sendEmptyMessage(0);
	}
	
	Handler handler = new ConversationRefreshHandler(this);

	public void filter(CharSequence text) {
		adapter.getFilter().filter(text);
	}

	public void setConversations(List<EMConversation> conversations) {
		this.conversations = conversations;
		// Each call builds a fresh adapter, so a filter created by the previous adapter is dropped
		// and search starts over.
		adapter = new ConversationAdapter(context, 0, conversations);
		adapter.setNameTextColor(defaultNameColor);
		adapter.setNameTextSize(nameTextSize);
		adapter.setContentTextColor(contentColor);
		adapter.setContentTextSize(contentTextSize);
		adapter.setTimeTextColor(timeColor);
		adapter.setTimeTextSize(timeTextSize);
		setAdapter(adapter);
	}

}
