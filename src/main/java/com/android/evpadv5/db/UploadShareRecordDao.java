/*
 * Maps UploadShareRecord objects to and from the 12-column UPLOAD_SHARE_RECORD table, following
 * the same ordinal, bind-index and cursor-offset sequence as the other DAOs here. The columns
 * reuse field names from UPLOAD_SHARE but in a different order: p2sp is the last column here
 * (ordinal 11, index 12) rather than ordinal 20. Positions therefore cannot be copied between the
 * two classes, even though the method roles are the same.
 */
package com.android.evpadv5.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import com.ev.player.model.UploadShareRecord;

import dao.DaoSession;

/** 
 * DAO for table "UPLOAD_SHARE_RECORD".
*/
public class UploadShareRecordDao extends AbstractDao<UploadShareRecord, Long> {

    public static final String TABLENAME = "UPLOAD_SHARE_RECORD";

    /**
     * Properties of entity UploadShareRecord.
     */
    public static class Properties {
        /**
         * The key property at ordinal 0 is the only one with the key flag, and it maps to "_id".
         */
        public final static Property primaryKey = new Property(0, Long.class, "id", true, "_id");
        /**
         * streamId moves to ordinal 1 here, right after the key, so every byte counter after it is
         * shifted compared with UPLOAD_SHARE.
         */
        public final static Property streamId = new Property(1, String.class, "streamId", false, "STREAM_ID");
        public final static Property videoTotalDownloadedByte = new Property(2, long.class, "videoTotalDownloadedByte", false, "VIDEO_TOTAL_DOWNLOADED_BYTE");
        public final static Property videoTotalUploadedByte = new Property(3, long.class, "videoTotalUploadedByte", false, "VIDEO_TOTAL_UPLOADED_BYTE");
        public final static Property peersTotalDownloadedByte = new Property(4, long.class, "peersTotalDownloadedByte", false, "PEERS_TOTAL_DOWNLOADED_BYTE");
        public final static Property peersTotalUploadedByte = new Property(5, long.class, "peersTotalUploadedByte", false, "PEERS_TOTAL_UPLOADED_BYTE");
        public final static Property udpTotalDownloadedByte = new Property(6, long.class, "udpTotalDownloadedByte", false, "UDP_TOTAL_DOWNLOADED_BYTE");
        public final static Property udpTotalUploadedByte = new Property(7, long.class, "udpTotalUploadedByte", false, "UDP_TOTAL_UPLOADED_BYTE");
        public final static Property fileHash = new Property(8, String.class, "fileHash", false, "FILE_HASH");
        public final static Property videoid = new Property(9, int.class, "videoid", false, "VIDEOID");
        public final static Property episode = new Property(10, String.class, "episode", false, "EPISODE");
        /**
         * p2sp is appended after episode, so it is the final column in createTable, the SQLiteStatement bindValues, the DatabaseStatement bindValues and readEntity.
         */
        public final static Property p2sp = new Property(11, long.class, "p2sp", false, "P2SP");
    }


    public UploadShareRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only streamId, fileHash and episode are nullable TEXT; every numeric column is NOT NULL,
        // which matches the primitive getters bound below without null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_SHARE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STREAM_ID\" TEXT," + // 1: streamId
                "\"VIDEO_TOTAL_DOWNLOADED_BYTE\" INTEGER NOT NULL ," + // 2: videoTotalDownloadedByte
                "\"VIDEO_TOTAL_UPLOADED_BYTE\" INTEGER NOT NULL ," + // 3: videoTotalUploadedByte
                "\"PEERS_TOTAL_DOWNLOADED_BYTE\" INTEGER NOT NULL ," + // 4: peersTotalDownloadedByte
                "\"PEERS_TOTAL_UPLOADED_BYTE\" INTEGER NOT NULL ," + // 5: peersTotalUploadedByte
                "\"UDP_TOTAL_DOWNLOADED_BYTE\" INTEGER NOT NULL ," + // 6: udpTotalDownloadedByte
                "\"UDP_TOTAL_UPLOADED_BYTE\" INTEGER NOT NULL ," + // 7: udpTotalUploadedByte
                "\"FILE_HASH\" TEXT," + // 8: fileHash
                "\"VIDEOID\" INTEGER NOT NULL ," + // 9: videoid
                "\"EPISODE\" TEXT," + // 10: episode
                "\"P2SP\" INTEGER NOT NULL );"); // 11: p2sp
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_SHARE_RECORD\"";
        // The drop uses the same quoted name as createTable; with ifExists false, a missing table
        // makes it fail.
        db.execSQL(sql);
    }

    /** Binds the entity's values to an Android SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, UploadShareRecord entity) {
        // Resets all parameters to NULL first, so null string fields skipped below do not inherit
        // values from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL; on an insert into this table, SQLite then assigns the
        // AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            // streamId binds at index 2 (ordinal 1 + 1); if it is null, the slot stays NULL.
            stmt.bindString(2, streamId);
        }
        stmt.bindLong(3, entity.getVideoTotalDownloadedByte());
        stmt.bindLong(4, entity.getVideoTotalUploadedByte());
        stmt.bindLong(5, entity.getPeersTotalDownloadedByte());
        stmt.bindLong(6, entity.getPeersTotalUploadedByte());
        stmt.bindLong(7, entity.getUdpTotalDownloadedByte());
        stmt.bindLong(8, entity.getUdpTotalUploadedByte());
 
        String fileHash = entity.getFileHash();
        if (fileHash != null) {
            stmt.bindString(9, fileHash);
        }
        // videoid is an int widened to long by bindLong at index 10.
        stmt.bindLong(10, entity.getVideoid());
 
        String episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindString(11, episode);
        }
        // p2sp binds last at index 12, after the nullable episode at 11.
        stmt.bindLong(12, entity.getP2sp());
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, UploadShareRecord entity) {
        // Mirrors the SQLiteStatement bindValues with the same indices, using stmt.clearBindings first, stmt.bindLong for numbers and stmt.bindString for
        // strings; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(2, streamId);
        }
        stmt.bindLong(3, entity.getVideoTotalDownloadedByte());
        stmt.bindLong(4, entity.getVideoTotalUploadedByte());
        stmt.bindLong(5, entity.getPeersTotalDownloadedByte());
        stmt.bindLong(6, entity.getPeersTotalUploadedByte());
        stmt.bindLong(7, entity.getUdpTotalDownloadedByte());
        stmt.bindLong(8, entity.getUdpTotalUploadedByte());
 
        String fileHash = entity.getFileHash();
        if (fileHash != null) {
            stmt.bindString(9, fileHash);
        }
        stmt.bindLong(10, entity.getVideoid());
 
        String episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindString(11, episode);
        }
        stmt.bindLong(12, entity.getP2sp());
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key rather than 0, reading at the table's first column offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UploadShareRecord readEntity(Cursor cursor, int offset) {
        // Reads offset + ordinal in constructor order. For example, with offset 0, p2sp comes from
        // column 11 via getLong, and only the key and the three text columns are null-checked.
        UploadShareRecord entity = new UploadShareRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // streamId
            cursor.getLong(offset + 2), // videoTotalDownloadedByte
            cursor.getLong(offset + 3), // videoTotalUploadedByte
            cursor.getLong(offset + 4), // peersTotalDownloadedByte
            cursor.getLong(offset + 5), // peersTotalUploadedByte
            cursor.getLong(offset + 6), // udpTotalDownloadedByte
            cursor.getLong(offset + 7), // udpTotalUploadedByte
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileHash
            cursor.getInt(offset + 9), // videoid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // episode
            cursor.getLong(offset + 11) // p2sp
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, UploadShareRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStreamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoTotalDownloadedByte(cursor.getLong(offset + 2));
        entity.setVideoTotalUploadedByte(cursor.getLong(offset + 3));
        entity.setPeersTotalDownloadedByte(cursor.getLong(offset + 4));
        entity.setPeersTotalUploadedByte(cursor.getLong(offset + 5));
        entity.setUdpTotalDownloadedByte(cursor.getLong(offset + 6));
        entity.setUdpTotalUploadedByte(cursor.getLong(offset + 7));
        entity.setFileHash(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoid(cursor.getInt(offset + 9));
        entity.setEpisode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setP2sp(cursor.getLong(offset + 11));
    }

    @Override
    public boolean hasKey(UploadShareRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UploadShareRecord entity, long rowId) {
        // Writes rowId into the entity's id and returns it, so the object and the returned key
        // match.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UploadShareRecord entity) {
        // Returns null both for a null entity and for an entity whose id was never assigned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
