/*
 * Ties the single TempConversationsDao to one open SQLite database and hands out sessions built
 * from it. The constructor registers the DAO class, which fills daoConfigMap. Each newDaoSession
 * call passes that map on, so DaoSession can copy the config it needs.
 */
package cn.jalvador.library.db;

import android.database.sqlite.SQLiteDatabase;

import cn.jalvador.library.db.dao.TempConversationsDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Shared with DatabaseOpenHelper, which passes it to SQLiteOpenHelper. Raising it makes
     * Android call onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TempConversationsDao.class);
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        TempConversationsDao.createTable(db, ifNotExists);
    }

    public DaoSession newDaoSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newDaoSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }

}
