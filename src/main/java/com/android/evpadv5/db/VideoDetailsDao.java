/*
 * Maps VideoDetails objects to and from the three-column VIDEO_DETAILS table: an AUTOINCREMENT key
 * plus two nullable TEXT columns, JSON and SID. Bind index equals ordinal plus one and cursor
 * reads use offset plus ordinal, as in the other DAOs. Because every non-key field is a string,
 * every bind is null-guarded and every read checks isNull.
 */
package com.android.evpadv5.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ba.a_2;
import ba.g_2;

import ca.c_2;

import com.ev.player.model.VideoDetails;

import dao.DaoSession;

/** 
 * DAO for table "VIDEO_DETAILS".
*/
public class VideoDetailsDao extends a_2<VideoDetails, Long> {

    public static final String TABLENAME = "VIDEO_DETAILS";

    /**
     * Properties of entity VideoDetails.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, mapped to "_id" with the key flag set.
         */
        public final static g_2 primaryKey = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 json = new g_2(1, String.class, "json", false, "JSON");
        public final static g_2 sid = new g_2(2, String.class, "sid", false, "SID");
    }


    public VideoDetailsDao(ea.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(ca.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither JSON nor SID has NOT NULL, so a row may hold only a key.
        db.b("CREATE TABLE " + constraint + "\"VIDEO_DETAILS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JSON\" TEXT," + // 1: json
                "\"SID\" TEXT);"); // 2: sid
    }

    /** Drops the underlying database table. */
    public static void dropTable(ca.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DETAILS\"";
        db.b(sql);
    }

    /** Binds the entity's values to an Android SQLite statement. */
    @Override
    public final void d(SQLiteStatement stmt, VideoDetails entity) {
        // Clears old bindings so that any null field below stays NULL instead of reusing a value
        // from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String json = entity.getJson();
        // A null json leaves parameter 2 NULL, and x reads it back as null.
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
    public final void e(c_2 stmt, VideoDetails entity) {
        // Same steps and indices as d, with stmt.c first and stmt.a for both strings.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.a(2, json);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.a(3, sid);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long y(Cursor cursor, int offset) {
        // Reads the key at offset; a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoDetails x(Cursor cursor, int offset) {
        // With offset 4, the id, json and sid come from columns 4, 5 and 6; each one is
        // null-checked.
        VideoDetails entity = new VideoDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // json
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sid
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long C(VideoDetails entity, long rowId) {
        // Sets the entity id to rowId and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long l(VideoDetails entity) {
        // Null entity or unset id both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
