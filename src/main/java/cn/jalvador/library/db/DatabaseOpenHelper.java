/*
 * Adds schema creation to SQLiteOpenHelper, so a new database file gets its tables at
 * DaoMaster.SCHEMA_VERSION; onUpgrade is left to subclasses.
 */
package cn.jalvador.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper{

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // false means a plain CREATE TABLE, which is enough because onCreate runs only on an empty
        // database.
        DaoMaster.createAllTables(db, false);
    }
}
