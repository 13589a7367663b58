/*
 * Backs the conversation list: each row shows a name, avatar, online state, unread count and last
 * message for one chat conversation. Names and avatars come first from the static contact list in
 * MyEaseConversationListFragment, and for private chats not found there from a space-separated ext
 * string stored in a local temp-conversation table for the logged-in guide. The adapter keeps two
 * lists: conversations, which the rows show, and allConversations, a copy that the filter
 * searches; notifyDataSetChanged keeps the copy in step unless notifyPending is set. Style values
 * set through the setters are applied to every row on each getView.
 */
package cn.jalvador.penkr.easeui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvador.library.db.DatabaseManager;
import cn.jalvador.library.db.dao.TempConversationsDao;
import cn.jalvador.library.db.domain.TempConversations;
import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.model.User;
import cn.jalvador.penkr.utils.LoginUser;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.util.DateUtils;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("ucd")
public class ConversationAdapter extends ArrayAdapter {
    /**
     * Colors and sizes are copied in by MyEaseConversationList when it builds the adapter; getView
     * applies them to every row it binds.
     */
    protected int nameTextColor;
    protected int contentTextColor;
    protected int timeTextColor;
    protected int nameTextSize;
    protected int contentTextSize;
    protected float timeTextSize;
    /**
     * Holds the split ext string of the row being bound; it is one field shared by every getView
     * call, so getView resets it first.
     */
    private String[] extraParts;
    /**
     * The same list object given to the constructor, so outside changes to it show here after
     * notifyDataSetChanged.
     */
    List<EMConversation> conversations;
    /**
     * A separate copy taken at construction, so changing conversations does not change the set
     * handed to the filter.
     */
    List<EMConversation> allConversations;
    private ConversationFilter filter;
    boolean notifyPending;
    
    public ConversationAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.conversations = objects;
        allConversations = new ArrayList<EMConversation>();
        allConversations.addAll(conversations);
    }
    
    /**
     * Linear scan of the shared static chatUsers list by chatname; returns null when the list is
     * null, empty or has no match.
     */
    public User findUserByChatName(String chatname){
    	if( MyEaseConversationListFragment.chatUsers!=null){
			Iterator<User> chatIterator =  MyEaseConversationListFragment.chatUsers.iterator();
			while (chatIterator.hasNext()) {
				User user = chatIterator.next();
				if(user.chatname.equals(chatname)){
					return user;
				}
			}
    	}
		return null;
    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    public EMConversation getConversation(int position) {
        return position < conversations.size() ? conversations.get(position) : null;
    }

    public void setTimeTextSize(float size) {
        this.timeTextSize = size;
    }

    public void setNameTextColor(int color) {
        this.nameTextColor = color;
    }

    public void setContentTextColor(int color) {
        this.contentTextColor = color;
    }

    public void setTimeTextColor(int color) {
        this.timeTextColor = color;
    }

    public void setNameTextSize(int size) {
        this.nameTextSize = size;
    }

    public void setContentTextSize(int size) {
        this.contentTextSize = size;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once; it searches all conversations, not the last result.
            filter = new ConversationFilter(this, allConversations);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a conversation across data
        // changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder = null;
        // Reset before binding so ext parts from the previous row cannot set this row's name,
        // avatar or online state.
        extraParts = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
        }
        // A recycled row carries its ConversationViewHolder in its tag, so the findViewById
        // lookups run only once per inflated view.
        holder = (ConversationViewHolder) convertView.getTag();
        if (holder == null) {
        	holder = new ConversationViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            // unreadView is bound to unread_msg_number and shows the unread count. timeView is
            // bound to time and shows the message time.
            holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.lastMessageView = (TextView) convertView.findViewById(R.id.message);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.msgStateView = convertView.findViewById(R.id.msg_state);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_itease_layout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.user_status_icon);
            convertView.setTag(holder);
        }
        
        // 设置条目背景
        holder.itemLayout.setBackgroundResource(R.drawable.niuim_item_select);
        
        // 获取与此用户/群组的会话
        EMConversation conversation = getConversation(position);
        // 获取用户username或者群组groupid
        String username = conversation.getUserName();
        User user = findUserByChatName(username);
        // Group and chat room rows use the group icon and the SDK's name, falling back to the raw
        // id; they never read ext, so extraParts stays null for them and without a matching
        // contact they show as offline.
        if (conversation.getType() == EMConversationType.GroupChat) {
                holder.avatarView.setImageResource(R.drawable.ease_group_icon);
                // 群聊消息，显示群聊头像
                EMGroup group = EMGroupManager.getInstance().getGroup(username);
                holder.nameView.setText(group != null ? group.getGroupName() : username);
        } else if (conversation.getType() == EMConversationType.ChatRoom) {
                holder.avatarView.setImageResource(R.drawable.ease_group_icon);
                EMChatRoom room = EMChatManager.getInstance().getChatRoom(username);
                holder.nameView.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
        } else {
        	if(user!=null){
        		// A contact's alias wins over the nickname whenever the alias is not empty.
        		holder.nameView.setText(TextUtils.isEmpty(user.alias)?user.nickname:user.alias);
        	}else{
        		// The id shows until a five-part ext gives the name, so a reused row drops the last one.
        		holder.nameView.setText(username);
        		// 本地数据库查询临时
        		Query<TempConversations> query = DatabaseManager.getDaoSession(BaseApplication.getInstance()).getConversationsDao().queryBuilder().where(
        				TempConversationsDao.Properties.userIdentity.eq(LoginUser.getInstance().guideInfo.guide_identity),
        				TempConversationsDao.Properties.chatname.eq(username)
        				).build();
        		if(query.list()!=null&&query.list().size()!=0){
    				TempConversations tempConversation = query.list().get(0);
    				if(tempConversation.getExt()!=null){
    					// Only the first matching record is read. The ext must split on single
    					// spaces into exactly five parts: for "A b c d 100", A is the name, c the
    					// avatar url and 100 the login time; a name containing a space yields more
    					// than five parts and none of them is used.
    					extraParts = tempConversation.getExt().split(" ");
    				}
    				if(extraParts!=null&&extraParts.length==5){
    					holder.nameView.setText(extraParts[0]);//实际联系人昵称
    				}
    			}
    			conversation.getLastMessage();
        	}
             if (user != null) {
                     ImageDisplayHelper.displayRoundedImage(user.avatar_url, holder.avatarView, 8, false);
             } else  {
				// Without a five-part ext the loader shows its empty-url image in place of the last one.
				ImageDisplayHelper.displayRoundedImage(extraParts!=null&&extraParts.length==5 ? extraParts[2] : null, holder.avatarView, 8, false);//实际联系人头像
             }
        }

        if (user!=null) {
        	final long lastLogin = user.last_time;
        	final long currentTime = System.currentTimeMillis()/1000;
        	// Online means a login within the last two days, 24*60*60*2 = 172800 seconds. With now
        	// = 1,000,000 and last_time = 900,000 the gap is 100,000, so the icon is online and
        	// the avatar fully opaque; a last_time of 0 always counts as offline.
        	if(lastLogin>0&&currentTime -lastLogin< (24*60*60*2)){
        		holder.statusIcon.setImageResource(R.mipmap.icon_status_online);
        		holder.avatarView.setAlpha(255);
        	}else{
        		holder.statusIcon.setImageResource(R.mipmap.icon_status_offline);
        		// Offline rows dim the avatar to alpha 100 out of 255.
        		holder.avatarView.setAlpha(100);
        	}
		}else{
			// Ext field 4 is read as a login time in seconds, compared the same way as last_time;
			// without it the row shows offline.
			long lastLogin = extraParts != null && extraParts.length == 5 && extraParts[4] != null ? Long.parseLong(extraParts[4]) : 0;
			long currentTime = System.currentTimeMillis()/1000;
			if(lastLogin > 0 &&currentTime - lastLogin <(24*60*60*2)){
				holder.statusIcon.setImageResource(R.mipmap.icon_status_online);
				holder.avatarView.setAlpha(255);
			}else{
				holder.statusIcon.setImageResource(R.mipmap.icon_status_offline);
				holder.avatarView.setAlpha(100);
			}
		}
        
        if (conversation.getUnreadMsgCount() > 0) {
                // 显示与此用户的消息未读数
                holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
                holder.unreadView.setVisibility(View.VISIBLE);
        } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift with the count.
                holder.unreadView.setVisibility(View.INVISIBLE);
        }
        
        if (conversation.getMsgCount() != 0) {
                // 把最后一条消息的内容作为item的message内容
                EMMessage lastMessage = conversation.getLastMessage();
                // The digest goes through the smiley converter and is set as SPANNABLE so emoticon
                // spans render in the text.
                holder.lastMessageView.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, (this.getContext()))),
                                TextView.BufferType.SPANNABLE);

                holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
                // The failure marker shows only for messages this side sent that ended in FAIL;
                // received messages never show it.
                if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                        holder.msgStateView.setVisibility(View.VISIBLE);
                } else {
                        holder.msgStateView.setVisibility(View.GONE);
                }

        }

        holder.nameView.setTextColor(nameTextColor);
        holder.lastMessageView.setTextColor(contentTextColor);
        holder.timeView.setTextColor(timeTextColor);
        // Sizes are pixel values read with getDimensionPixelSize or getDimension in
        // MyEaseConversationList, hence COMPLEX_UNIT_PX; a size of 0 leaves the layout's own size
        // in place.
        if (nameTextSize != 0)
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        if (contentTextSize != 0)
            holder.lastMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        if (timeTextSize != 0)
            holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    	// After each change, allConversations is refilled from the current list unless
    	// notifyPending is set, which holds for this one notification only.
    	if (!notifyPending) {
    		allConversations.clear();
    		allConversations.addAll(conversations);
    	}
    	notifyPending = false;
    }
}
