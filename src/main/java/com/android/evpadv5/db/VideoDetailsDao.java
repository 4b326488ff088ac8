/*
 * Maps VideoDetails objects to and from the three-column VIDEO_DETAILS table: an AUTOINCREMENT key
 * plus two nullable TEXT columns, JSON and SID. Bind index equals ordinal plus one and cursor
 * reads use offset plus ordinal, as in the other DAOs. Because every non-key field is a string,
 * every bind is null-guarded and every read checks isNull.
 */
package com.android.evpadv5.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import com.ev.player.model.VideoDetails;

import dao.DaoSession;

/** 
 * DAO for table "VIDEO_DETAILS".
*/
public class VideoDetailsDao extends AbstractDao<VideoDetails, Long> {

    public static final String TABLENAME = "VIDEO_DETAILS";

    /**
     * Properties of entity VideoDetails.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, mapped to "_id" with the key flag set.
         */
        public final static Property primaryKey = new Property(0, Long.class, "id", true, "_id");
        public final static Property json = new Property(1, String.class, "json", false, "JSON");
        public final static Property sid = new Property(2, String.class, "sid", false, "SID");
    }


    public VideoDetailsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither JSON nor SID has NOT NULL, so a row may hold only a key.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DETAILS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JSON\" TEXT," + // 1: json
                "\"SID\" TEXT);"); // 2: sid
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DETAILS\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to an Android SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, VideoDetails entity) {
        // Clears old bindings so that any null field below stays NULL instead of reusing a value
        // from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String json = entity.getJson();
        // A null json leaves parameter 2 NULL, and readEntity reads it back as null.
        if (json != null) {
            stmt.bindString(2, json);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(3, sid);
        }
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, VideoDetails entity) {
        // Same steps and indices as the SQLiteStatement bindValues, with stmt.clearBindings first and stmt.bindString for both strings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(3, sid);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset; a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoDetails readEntity(Cursor cursor, int offset) {
        // With offset 4, the id, json and sid come from columns 4, 5 and 6; each one is
        // null-checked.
        VideoDetails entity = new VideoDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // json
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sid
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, VideoDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(VideoDetails entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VideoDetails entity, long rowId) {
        // Sets the entity id to rowId and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoDetails entity) {
        // Null entity or unset id both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
