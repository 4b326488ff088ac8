/*
 * Maps DramaViewInfo entities to rows of the DRAMA_VIEW_INFO SQLite table for
 * greenDAO. Properties fixes each field's ordinal and column name. createTable declares the
 * columns in that same order, both bind methods fill parameters 1 to 8 in it, and readEntity reads
 * columns offset+0 to offset+7 in it, so all four must change together. The _id column is the Long
 * key: getKey and readKey expose it, and updateKeyAfterInsert writes the generated row id back
 * into the entity.
 */
package com.android.evpadv5.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ev.player.model.DramaViewInfo;

/**
 * DAO for table "DRAMA_VIEW_INFO".
 */
public class DramaViewInfoDao extends AbstractDao<DramaViewInfo, Long> {

    public static final String TABLENAME = "DRAMA_VIEW_INFO";

    /**
     * Properties of entity DramaViewInfo, mapping its fields to column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column. The boolean isUpload is stored
         * in an INTEGER column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property streamId = new Property(1, String.class, "streamId", false, "STREAM_ID");
        public final static Property videoName = new Property(2, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property fileHash = new Property(3, String.class, "fileHash", false, "FILE_HASH");
        public final static Property videoid = new Property(4, String.class, "videoid", false, "VIDEOID");
        public final static Property season = new Property(5, String.class, "season", false, "SEASON");
        public final static Property episode = new Property(6, String.class, "episode", false, "EPISODE");
        public final static Property isUpload = new Property(7, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public DramaViewInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so a row inserted with a NULL id gets a fresh key that is never
        // reused. IS_UPLOAD is NOT NULL because its value is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAMA_VIEW_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STREAM_ID\" TEXT," + // 1: streamId
                "\"VIDEO_NAME\" TEXT," + // 2: videoName
                "\"FILE_HASH\" TEXT," + // 3: fileHash
                "\"VIDEOID\" TEXT," + // 4: videoid
                "\"SEASON\" TEXT," + // 5: season
                "\"EPISODE\" TEXT," + // 6: episode
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 7: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAMA_VIEW_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DramaViewInfo entity) {
        // Clearing first makes every parameter skipped below bind as NULL instead of keeping a
        // value from an earlier entity. A null id therefore lets SQLite assign the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(2, streamId);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
 
        String fileHash = entity.getFileHash();
        if (fileHash != null) {
            stmt.bindString(4, fileHash);
        }
 
        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(5, videoid);
        }
 
        String season = entity.getSeason();
        if (season != null) {
            stmt.bindString(6, season);
        }
 
        String episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindString(7, episode);
        }
        // isUpload is stored as 1 or 0 and is always bound, matching the NOT NULL column.
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DramaViewInfo entity) {
        // Binds the same values as bindValues, in the same parameter order, through the
        // framework's DatabaseStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(2, streamId);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }
 
        String fileHash = entity.getFileHash();
        if (fileHash != null) {
            stmt.bindString(4, fileHash);
        }
 
        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(5, videoid);
        }
 
        String season = entity.getSeason();
        if (season != null) {
            stmt.bindString(6, season);
        }
 
        String episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindString(7, episode);
        }
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long getKey(DramaViewInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DramaViewInfo readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first because getLong would turn NULL into
        // 0. offset lets the entity start partway into a wider row; with offset 3, the key is read
        // from column 3. Any nonzero IS_UPLOAD value reads back as true.
        DramaViewInfo entity = new DramaViewInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // streamId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileHash
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // season
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // episode
            cursor.getShort(offset + 7) != 0 // isUpload
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, DramaViewInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStreamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileHash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEpisode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUpload(cursor.getShort(offset + 7) != 0);
     }

    @Override
    public boolean hasKey(DramaViewInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final Long updateKeyAfterInsert(DramaViewInfo entity, long rowId) {
        // The row id from the insert becomes the entity's id, so the object in memory matches its
        // new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
