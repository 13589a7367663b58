/*
 * Lazily creates one process-wide DaoMaster and one DaoSession, then returns the same objects on
 * later calls. The Context is used only by the first call, which creates them.
 */
package cn.jalvador.library.db;

import android.content.Context;

public class DatabaseManager {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static DaoMaster getDaoMaster(Context context){
        if (daoMaster == null) {
            DatabaseOpenHelper helper = new DevOpenHelper(context, "penkr", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context){
        if(daoSession == null){
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newDaoSession();
        }
        return daoSession;
    }

    /**
     * Opens the database and creates the session up front instead of on first use.
     */
    public static void initialize(Context ctx){
        getDaoSession(ctx);
    }

}
