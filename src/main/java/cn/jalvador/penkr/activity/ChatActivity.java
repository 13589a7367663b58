/*
 * Opens a chat with one user by placing a MyChatFragment in R.id.container, passing it the user
 * id, identity, type and tag list. Before that it looks up stored TempConversations for the
 * logged-in guide's identity and this user id. The ext text of the last match can supply the
 * identity, the title and a temporary-session bottom bar. onNewIntent restarts the screen when a
 * different user id arrives.
 */
package cn.jalvador.penkr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jalvador.library.db.DatabaseManager;
import cn.jalvador.library.db.dao.TempConversationsDao;
import cn.jalvador.library.db.domain.TempConversations;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.common.BaseActivity;
import cn.jalvador.penkr.common.BaseApplication;
import cn.jalvador.penkr.easeui.custom.MyChatFragment;
import cn.jalvador.penkr.easeui.custom.MyEaseChatFragment;
import cn.jalvador.penkr.model.PageDataModel.TagInfo;
import cn.jalvador.penkr.utils.LoginUser;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天.
 *
 */
public class ChatActivity extends BaseActivity {

    String userId;
    private String type = "";
    private String tempTag = "";
    String identity;
    private ArrayList<TagInfo> tags = new ArrayList<TagInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        identity = getIntent().getStringExtra("user_identity");
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
        if (getIntent().getSerializableExtra("taglist") != null) {

            // Unchecked cast: the extra has to be a List of TagInfo. When it is absent, tags stays
            // empty and an empty list is still passed to the fragment.
            List<TagInfo> taglist = (List<TagInfo>) getIntent().getSerializableExtra("taglist");
            tags.addAll(taglist);
        }

        String username = getIntent().getStringExtra("user_name");

        //检查下数据库，这个用户是否有ext数据
        QueryBuilder<TempConversations> queryBuilder = DatabaseManager.getDaoSession(BaseApplication.getInstance()).getConversationsDao().queryBuilder()
                .where(TempConversationsDao.Properties.userIdentity.eq(LoginUser.getInstance().guideInfo.guide_identity),
                                TempConversationsDao.Properties.chatname.eq(userId));
        Query<TempConversations> query = queryBuilder.build();
        List<TempConversations> conversationsList = query.list();
        // Uses the last matching stored conversation. An ext of fewer than four space-separated
        // parts keeps the identity from the intent.
        if (query != null && query.list() != null && query.list().size() != 0) {
            TempConversations conversation = query.list().get(conversationsList.size() - 1);
            if (conversation.getExt() != null) {
                extParts = conversation.getExt().split(" ");
                identity = extParts.length > 3 ? extParts[3] : identity;
            }
        }


        getIntent().getBooleanExtra("user_online_or_offline", false);
        // Worked example: an ext of "nick 2 a id9" splits into four parts. The identity becomes
        // "id9", the title falls back to "nick" when the user_name extra is empty, and part "2"
        // adds the bottom bar. With no username and no ext, no title bar is set here.
        if (!TextUtils.isEmpty(username)) {
            showTitleBar(ChatActivity.this, username);
        } else {
            if (extParts != null) {
                showTitleBar(ChatActivity.this, extParts[0]);
            }
        }
        if (extParts != null && extParts.length > 1 && extParts[1].equals("2")) {
            showBottomAction("临时会话", null);
        }

        MyEaseChatFragment chatFragment = new MyChatFragment();
        //传入参数
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("user_identity", identity);
        args.putString("type", type);
        // The ArrayList field goes in as is, since ArrayList is Serializable.
        args.putSerializable("taglist", tags);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    // ext 字段按空格拆分后的各项
    private String[] extParts;

    @Override
    protected void onNewIntent(Intent intent) {
        // enter the new chat
        String newUserId = intent.getStringExtra("userId");
        // Same user: the base class handles the intent and this chat stays open. Different user:
        // this chat closes and a new one starts with the intent, so onCreate reads the new extras.
        if (userId.equals(newUserId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }
}
