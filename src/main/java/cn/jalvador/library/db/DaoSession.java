/*
 * Builds one session over the database, which owns its own TempConversationsDao with an identity
 * scope of the requested type.
 */
package cn.jalvador.library.db;

import android.database.sqlite.SQLiteDatabase;

import cn.jalvador.library.db.dao.TempConversationsDao;
import cn.jalvador.library.db.domain.TempConversations;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig conversationsDaoConfig;

    private final TempConversationsDao conversationsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope below changes only this session's copy,
        // not the config kept in the DaoMaster map. get returns null, and this line throws, if the
        // DAO class was never registered.
        conversationsDaoConfig = daoConfigMap.get(TempConversationsDao.class).clone();
        conversationsDaoConfig.initIdentityScope(type);

        conversationsDao = new TempConversationsDao(conversationsDaoConfig, this);

        registerDao(TempConversations.class, conversationsDao);
    }

    public TempConversationsDao getConversationsDao() {
        return conversationsDao;
    }
}
