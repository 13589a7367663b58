/*
 * Maps TempConversations objects to rows of the temp_conversations table for greenDAO. createTable
 * defines five columns and Properties describes them by ordinal. bindValues and both readEntity
 * methods must use that same column order: bind index n+1 and cursor offset+n both refer to
 * ordinal n. The ID column is the primary key, so after an insert the row id is copied back into
 * the entity.
 */
package cn.jalvador.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.jalvador.library.db.DaoSession;
import cn.jalvador.library.db.domain.TempConversations;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class TempConversationsDao extends AbstractDao<TempConversations, Long> {

    public static final String TABLENAME = "temp_conversations";

 /**
 * Properties of entity TempConversations.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public static class Properties{

	 /**
	  * Each Property gives the ordinal, Java type, property name, primary-key flag and column
	  * name. The ordinals are the positions used in bindValues and readEntity.
	  */
	 public static final Property id = new Property(0, Long.class, "id", true, "ID");
     public static final Property userIdentity = new Property(1, String.class, "user_identity", false, "USER_IDENTITY");
     public static final Property chatname = new Property(2, String.class, "chatname", false, "CHATNAME");
     public static final Property type = new Property(3, String.class, "type", false, "TYPE");
     public static final Property ext = new Property(4, String.class, "ext", false, "EXT");
}

    public TempConversationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"temp_conversations\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_IDENTITY\" TEXT," + // 1: user_identity
                "\"CHATNAME\" TEXT," + // 2: chatname
                "\"TYPE\" TEXT," + // 3: type
                "\"EXT\" TEXT);"); // 4: ext
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TempConversations entity) {
        // The statement is reused, and null fields below are skipped rather than bound. Clearing
        // first makes every skipped column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_identity = entity.getUser_identity();
        if (user_identity != null) {
            stmt.bindString(2, user_identity);
        }
 
        String chatname = entity.getChatname();
        if (chatname != null) {
            stmt.bindString(3, chatname);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset
        // itself; a NULL ID comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TempConversations readEntity(Cursor cursor, int offset) {
        TempConversations entity = new TempConversations( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_identity
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempConversations entity, int offset) {
        // Fills an existing entity instead of creating one. A NULL column sets its field to null,
        // overwriting any earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_identity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TempConversations entity, long rowId) {
        // Copies the SQLite row id into the entity; for an INTEGER PRIMARY KEY column, the row id
        // is the ID value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TempConversations entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
