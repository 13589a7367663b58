/*
 * Adapter that shows one chat conversation in a ListView: it holds a snapshot array of the
 * conversation's messages, picks an EaseUI chat-row view for each message by type and direction,
 * and fills in each row's avatar. Only ChatMessageHandler replaces the array, on its Looper's
 * thread. Callers ask for list work through requestRefresh, refreshSeekTo or
 * reloadAndScrollToBottom, which queue numbered messages instead of changing the list directly.
 * Until the first reload message is handled, messages is null and the list has no rows.
 */
package cn.jalvador.penkr.easeui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.User;
import cn.jalvador.penkr.utils.LoginUser;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.easemob.easeui.widget.chatrow.EaseChatRowFile;
import com.easemob.easeui.widget.chatrow.EaseChatRowImage;
import com.easemob.easeui.widget.chatrow.EaseChatRowLocation;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;
import com.easemob.easeui.widget.chatrow.EaseChatRowVideo;
import com.easemob.easeui.widget.chatrow.EaseChatRowVoice;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;

public class ChatMessageAdapter extends BaseAdapter {

    private final String activeStatus = "active";
    private Context context;

    ListView listView;
    private  String conversationId;
    EMConversation conversation;
    EMMessage[] messages = null;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the adapter. That thread must have a Looper, normally the main thread, and
     * notifyDataSetChanged and setSelection later run there.
     */
    Handler handler = new ChatMessageHandler(this);

    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    private EaseCustomChatRowProvider customRowProvider;
    private boolean showUserNick;
    private boolean showAvatar;
    private Drawable myBubbleBg;
    private Drawable otherBubbleBg;

    /**
     * Looks the conversation up by chat name right away but loads no messages, so the row count
     * stays zero until a reload is queued; chatType is not kept.
     */
    public ChatMessageAdapter(Context context, String chatName, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.conversationId = chatName;
        conversation = EMChatManager.getInstance().getConversation(chatName);
    }


    /**
     * Linear scan of the static chatUsers list that ConversationsResponseHandler fills after a
     * contact request; returns null when that list is not loaded yet or no user has this chat
     * name.
     */
    public User findUserByChatName(String chatName){
        if(MyEaseConversationListFragment.chatUsers != null){
            for (User user : MyEaseConversationListFragment.chatUsers){
                if(user.chatname.equals(chatName)){
                    return user;
                }
            }
        }
        return null;
    }



    /**
     * A custom provider wins whenever it returns a row for this message. Otherwise the row class
     * follows the message type, and text messages flagged em_is_big_expression get the
     * big-expression row. A type with no case yields null, so every type that reaches the list
     * must be covered here or by the provider.
     */
    protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {
        EaseChatRow chatRow = null;
        if (customRowProvider != null && customRowProvider.getCustomChatRow(message, position, this) != null) {
            chatRow = customRowProvider.getCustomChatRow(message, position, this);
        } else {
            switch (message.getType()) {
                case TXT:
                    chatRow = message.getBooleanAttribute("em_is_big_expression", false) ?
                            new EaseChatRowBigExpression(context, message, position, this) : new EaseChatRowText(context, message, position, this);
                    break;
                case LOCATION:
                    chatRow = new EaseChatRowLocation(context, message, position, this);
                    break;
                case FILE:
                    chatRow = new EaseChatRowFile(context, message, position, this);
                    break;
                case IMAGE:
                    chatRow = new EaseChatRowImage(context, message, position, this);
                    break;
                case VOICE:
                    chatRow = new EaseChatRowVoice(context, message, position, this);
                    break;
                case VIDEO:
                    chatRow = new EaseChatRowVideo(context, message, position, this);
                    break;
                default:
                    break;
            }
        }
        return chatRow;
    }

    /**
     * Coalesces bursts of refresh calls: a reload is queued only when none is already waiting, so
     * ten calls before the handler runs still cause one reload.
     */
    public void requestRefresh() {

        if (!handler.hasMessages(0)) {
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    /**
     * The reload is queued before the seek so the handler replaces the array first, and
     * setSelection then targets the new rows; unlike requestRefresh, it does not check for a
     * reload already queued.
     */
    public void refreshSeekTo(int position) {

        handler.sendMessage(handler.obtainMessage(0));
        Message message = handler.obtainMessage(2);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    public void setMyBubbleBackground(Drawable drawable) {
        this.myBubbleBg = drawable;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        customRowProvider = rowProvider;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.length;
    }

    @Override
    public EMMessage getItem(int position) {
        return getMessageObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gives each message a view type so ListView only hands getView a recycled row of the same
     * class. Built-in types take 0 to 13, one for each message type and direction. A provider's
     * custom type t above zero maps to t + 13, so type 1 becomes 14. -1 equals
     * AdapterView.ITEM_VIEW_TYPE_IGNORE.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getMessageObject(position);

        if (message == null) {
            return -1;
        }

        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            return customRowProvider.getCustomChatRowType(message) + 13;
        }

        if (message.getType() == EMMessage.Type.TXT) {
            if (message.getBooleanAttribute("em_is_big_expression", false)) {
                return message.direct == EMMessage.Direct.RECEIVE ? 13 : 12;
            } else {
                return message.direct == EMMessage.Direct.RECEIVE ? 0 : 1;
            }
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return message.direct == EMMessage.Direct.RECEIVE ? 5 : 2;
        }
        if (message.getType() == EMMessage.Type.LOCATION) {
            return message.direct == EMMessage.Direct.RECEIVE ? 4 : 3;
        }
        if (message.getType() == EMMessage.Type.VOICE) {
            return message.direct == EMMessage.Direct.RECEIVE ? 7 : 6;
        }
        if (message.getType() == EMMessage.Type.VIDEO) {
            return message.direct == EMMessage.Direct.RECEIVE ? 9 : 8;
        }
        if (message.getType() == EMMessage.Type.FILE) {
            return message.direct == EMMessage.Direct.RECEIVE ? 11 : 10;
        }
        return -1;

    }

    /**
     * A new row is built only when no recycled view is offered; because getItemViewType keys
     * recycling by row class, a recycled view can simply be rebound by setUpView, which runs for
     * both new and recycled rows.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        EMMessage emMessage = getMessageObject(position);


        if (convertView == null) {
            convertView = createChatRow(context, emMessage, position);
        }
        ((EaseChatRow) convertView).setUpView(emMessage, position, itemClickListener);

        ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);

        // Rows without an iv_userhead image skip avatars. Sent messages show the logged-in user's
        // avatar. Received ones use the matching contact's avatar_url, else the message's own
        // avatar string attribute, and an EaseMobException from reading that attribute is only
        // printed.
        if(avatarView != null){
            if(emMessage.direct == EMMessage.Direct.SEND){
                ImageDisplayHelper.displayRoundedImage(LoginUser.getInstance().guideInfo.avatar_url,avatarView,8,true);
            } else {
                User user = findUserByChatName(emMessage.getFrom());
                if(user != null){
                    ImageDisplayHelper.displayRoundedImage(user.avatar_url,avatarView,8,true);
                }else{
                    try {
                        ImageDisplayHelper.displayRoundedImage(emMessage.getStringAttribute("avatar") ,avatarView,8,true);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Must cover every value getItemViewType can return: 14 built-in slots for types 0 to 13 plus
     * the provider's count, so a provider with 3 custom types gives 17 slots, enough for types 14
     * to 16.
     */
    @Override
    public int getViewTypeCount() {
        return customRowProvider != null && customRowProvider.getCustomChatRowTypeCount() > 0 ? customRowProvider
                .getCustomChatRowTypeCount() + 14 : 14;
    }

    public void setOtherBubbleBackground(Drawable drawable) {
        this.otherBubbleBg = drawable;
    }

    /**
     * Returns null instead of throwing when nothing is loaded yet or the position is past the end
     * of the snapshot.
     */
    public EMMessage getMessageObject(int position) {
        if (messages == null || position >= messages.length) {
            return null;
        }
        return messages[position];
    }

    /**
     * Queues a reload followed by a scroll to the last row; the handler runs them in order, so the
     * scroll uses the new array length.
     */
    public void reloadAndScrollToBottom() {
        handler.sendMessage(handler.obtainMessage(0));
        handler.sendMessage(handler.obtainMessage(1));
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }
    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }
}
