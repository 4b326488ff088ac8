/*
 * Maps UploadShare objects to and from the 29-column UPLOAD_SHARE table. Four things follow one
 * shared column sequence: the Properties ordinals, the column order in createTable, the 1-based
 * bind indices in the SQLiteStatement bindValues and the DatabaseStatement bindValues, and the cursor offsets in readEntity. So the column at ordinal n is bound at
 * index n + 1 and read at offset + n. The SQLiteStatement bindValues and the DatabaseStatement bindValues fill the same parameters through two different
 * statement types, while readEntity and readKey rebuild an object or only its key from a cursor row. updateKeyAfterInsert and getKey copy
 * the key into and out of the object, and the static createTable and dropTable work on a handle
 * passed in, with no DAO instance needed.
 */
package com.android.evpadv5.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import com.ev.player.model.UploadShare;

import dao.DaoSession;

/** 
 * DAO for table "UPLOAD_SHARE".
*/
public class UploadShareDao extends AbstractDao<UploadShare, Long> {

    /**
     * The same name is written out in quotes inside createTable and dropTable, so renaming it here
     * alone would leave those statements pointing at the old table.
     */
    public static final String TABLENAME = "UPLOAD_SHARE";

    /**
     * Properties of entity UploadShare.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the key flag set, and it maps to the "_id" column
         * that readKey and readEntity read at offset + 0.
         */
        public final static Property primaryKey = new Property(0, Long.class, "id", true, "_id");
        public final static Property dhtStarted = new Property(1, int.class, "dhtStarted", false, "DHT_STARTED");
        public final static Property totalDownloadConnectionCount = new Property(2, int.class, "totalDownloadConnectionCount", false, "TOTAL_DOWNLOAD_CONNECTION_COUNT");
        public final static Property downloadCount = new Property(3, int.class, "downloadCount", false, "DOWNLOAD_COUNT");
        public final static Property totalDownloadSpeed = new Property(4, int.class, "totalDownloadSpeed", false, "TOTAL_DOWNLOAD_SPEED");
        public final static Property totalUploadSpeed = new Property(5, int.class, "totalUploadSpeed", false, "TOTAL_UPLOAD_SPEED");
        public final static Property totalDownloadedByteCount = new Property(6, long.class, "totalDownloadedByteCount", false, "TOTAL_DOWNLOADED_BYTE_COUNT");
        public final static Property totalUploadedByteCount = new Property(7, long.class, "totalUploadedByteCount", false, "TOTAL_UPLOADED_BYTE_COUNT");
        public final static Property peersNum = new Property(8, int.class, "peersNum", false, "PEERS_NUM");
        public final static Property dhtConnectedNodeNum = new Property(9, int.class, "dhtConnectedNodeNum", false, "DHT_CONNECTED_NODE_NUM");
        public final static Property dhtCachedNodeNum = new Property(10, int.class, "dhtCachedNodeNum", false, "DHT_CACHED_NODE_NUM");
        public final static Property dhtTorrentNum = new Property(11, int.class, "dhtTorrentNum", false, "DHT_TORRENT_NUM");
        /**
         * streamId is the first nullable field. Every String property maps to a TEXT column
         * without NOT NULL, and every int or long property maps to INTEGER NOT NULL, which is why
         * only the id and String fields are null-checked when binding and reading.
         */
        public final static Property streamId = new Property(12, String.class, "streamId", false, "STREAM_ID");
        public final static Property videoStatus = new Property(13, int.class, "videoStatus", false, "VIDEO_STATUS");
        public final static Property videoName = new Property(14, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property videoTotalDownloadedByte = new Property(15, long.class, "videoTotalDownloadedByte", false, "VIDEO_TOTAL_DOWNLOADED_BYTE");
        public final static Property videoTotalUploadedByte = new Property(16, long.class, "videoTotalUploadedByte", false, "VIDEO_TOTAL_UPLOADED_BYTE");
        public final static Property peersTotalDownloadedByte = new Property(17, long.class, "peersTotalDownloadedByte", false, "PEERS_TOTAL_DOWNLOADED_BYTE");
        public final static Property peersTotalUploadedByte = new Property(18, long.class, "peersTotalUploadedByte", false, "PEERS_TOTAL_UPLOADED_BYTE");
        public final static Property peersIp = new Property(19, String.class, "peersIp", false, "PEERS_IP");
        /**
         * p2sp is a long property among mostly int counters, so it is bound with its full value
         * and read back with getLong rather than getInt.
         */
        public final static Property p2sp = new Property(20, long.class, "p2sp", false, "P2SP");
        public final static Property p2spIp = new Property(21, String.class, "p2spIp", false, "P2SP_IP");
        public final static Property udpTotalDownloadedByte = new Property(22, long.class, "udpTotalDownloadedByte", false, "UDP_TOTAL_DOWNLOADED_BYTE");
        public final static Property udpTotalUploadedByte = new Property(23, long.class, "udpTotalUploadedByte", false, "UDP_TOTAL_UPLOADED_BYTE");
        public final static Property udpIp = new Property(24, String.class, "udpIp", false, "UDP_IP");
        public final static Property fileHash = new Property(25, String.class, "fileHash", false, "FILE_HASH");
        public final static Property videoid = new Property(26, int.class, "videoid", false, "VIDEOID");
        public final static Property season = new Property(27, int.class, "season", false, "SEASON");
        /**
         * Ordinal 28 is the last one. A new property would take ordinal 29 and bind index 30, and
         * must be appended at the same position in createTable, the SQLiteStatement bindValues, the DatabaseStatement bindValues and readEntity.
         */
        public final static Property episode = new Property(28, String.class, "episode", false, "EPISODE");
    }


    /**
     * Passes config and session to the superclass unchanged; this class keeps no instance state of
     * its own.
     */
    public UploadShareDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true the prefix makes the statement do nothing if the table already
        // exists. When it is false, SQLite fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and each trailing comment gives the ordinal and
        // property. "_id" INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign a key when none is
        // supplied, and AUTOINCREMENT keeps SQLite from handing out a key that was used before.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_SHARE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DHT_STARTED\" INTEGER NOT NULL ," + // 1: dhtStarted
                "\"TOTAL_DOWNLOAD_CONNECTION_COUNT\" INTEGER NOT NULL ," + // 2: totalDownloadConnectionCount
                "\"DOWNLOAD_COUNT\" INTEGER NOT NULL ," + // 3: downloadCount
                "\"TOTAL_DOWNLOAD_SPEED\" INTEGER NOT NULL ," + // 4: totalDownloadSpeed
                "\"TOTAL_UPLOAD_SPEED\" INTEGER NOT NULL ," + // 5: totalUploadSpeed
                "\"TOTAL_DOWNLOADED_BYTE_COUNT\" INTEGER NOT NULL ," + // 6: totalDownloadedByteCount
                "\"TOTAL_UPLOADED_BYTE_COUNT\" INTEGER NOT NULL ," + // 7: totalUploadedByteCount
                "\"PEERS_NUM\" INTEGER NOT NULL ," + // 8: peersNum
                "\"DHT_CONNECTED_NODE_NUM\" INTEGER NOT NULL ," + // 9: dhtConnectedNodeNum
                "\"DHT_CACHED_NODE_NUM\" INTEGER NOT NULL ," + // 10: dhtCachedNodeNum
                "\"DHT_TORRENT_NUM\" INTEGER NOT NULL ," + // 11: dhtTorrentNum
                "\"STREAM_ID\" TEXT," + // 12: streamId
                "\"VIDEO_STATUS\" INTEGER NOT NULL ," + // 13: videoStatus
                "\"VIDEO_NAME\" TEXT," + // 14: videoName
                "\"VIDEO_TOTAL_DOWNLOADED_BYTE\" INTEGER NOT NULL ," + // 15: videoTotalDownloadedByte
                "\"VIDEO_TOTAL_UPLOADED_BYTE\" INTEGER NOT NULL ," + // 16: videoTotalUploadedByte
                "\"PEERS_TOTAL_DOWNLOADED_BYTE\" INTEGER NOT NULL ," + // 17: peersTotalDownloadedByte
                "\"PEERS_TOTAL_UPLOADED_BYTE\" INTEGER NOT NULL ," + // 18: peersTotalUploadedByte
                "\"PEERS_IP\" TEXT," + // 19: peersIp
                "\"P2SP\" INTEGER NOT NULL ," + // 20: p2sp
                "\"P2SP_IP\" TEXT," + // 21: p2spIp
                "\"UDP_TOTAL_DOWNLOADED_BYTE\" INTEGER NOT NULL ," + // 22: udpTotalDownloadedByte
                "\"UDP_TOTAL_UPLOADED_BYTE\" INTEGER NOT NULL ," + // 23: udpTotalUploadedByte
                "\"UDP_IP\" TEXT," + // 24: udpIp
                "\"FILE_HASH\" TEXT," + // 25: fileHash
                "\"VIDEOID\" INTEGER NOT NULL ," + // 26: videoid
                "\"SEASON\" INTEGER NOT NULL ," + // 27: season
                "\"EPISODE\" TEXT);"); // 28: episode
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite fails if the table is missing. The quoted name must match
        // the one used in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_SHARE\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to an Android SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, UploadShare entity) {
        // clearBindings resets every parameter to NULL. Without it, a statement reused for a
        // second entity would keep the previous entity's values in the slots that are skipped
        // below for null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL. If the statement is an insert into this table, SQLite
        // then assigns a new key to the AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int getters are widened to long by bindLong. Each index is the property ordinal plus
        // one, so dhtStarted (ordinal 1) binds at 2 and dhtTorrentNum (ordinal 11) binds at 12.
        stmt.bindLong(2, entity.getDhtStarted());
        stmt.bindLong(3, entity.getTotalDownloadConnectionCount());
        stmt.bindLong(4, entity.getDownloadCount());
        stmt.bindLong(5, entity.getTotalDownloadSpeed());
        stmt.bindLong(6, entity.getTotalUploadSpeed());
        stmt.bindLong(7, entity.getTotalDownloadedByteCount());
        stmt.bindLong(8, entity.getTotalUploadedByteCount());
        stmt.bindLong(9, entity.getPeersNum());
        stmt.bindLong(10, entity.getDhtConnectedNodeNum());
        stmt.bindLong(11, entity.getDhtCachedNodeNum());
        stmt.bindLong(12, entity.getDhtTorrentNum());
 
        String streamId = entity.getStreamId();
        // A null streamId leaves parameter 13 at the NULL set by clearBindings, which the nullable
        // TEXT column accepts; readEntity later turns it back into null through isNull.
        if (streamId != null) {
            stmt.bindString(13, streamId);
        }
        // videoStatus sits between two text fields, so its index 14 breaks the run of numbers;
        // keep it in this exact position.
        stmt.bindLong(14, entity.getVideoStatus());
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(15, videoName);
        }
        stmt.bindLong(16, entity.getVideoTotalDownloadedByte());
        stmt.bindLong(17, entity.getVideoTotalUploadedByte());
        stmt.bindLong(18, entity.getPeersTotalDownloadedByte());
        stmt.bindLong(19, entity.getPeersTotalUploadedByte());
 
        String peersIp = entity.getPeersIp();
        if (peersIp != null) {
            stmt.bindString(20, peersIp);
        }
        // p2sp has ordinal 20 and binds at 21 as a full long value.
        stmt.bindLong(21, entity.getP2sp());
 
        String p2spIp = entity.getP2spIp();
        if (p2spIp != null) {
            stmt.bindString(22, p2spIp);
        }
        stmt.bindLong(23, entity.getUdpTotalDownloadedByte());
        stmt.bindLong(24, entity.getUdpTotalUploadedByte());
 
        String udpIp = entity.getUdpIp();
        if (udpIp != null) {
            stmt.bindString(25, udpIp);
        }
 
        // fileHash and udpIp are adjacent nullable fields, so a null in either one leaves only its
        // own slot (25 or 26) NULL.
        String fileHash = entity.getFileHash();
        if (fileHash != null) {
            stmt.bindString(26, fileHash);
        }
        stmt.bindLong(27, entity.getVideoid());
        stmt.bindLong(28, entity.getSeason());
 
        // episode is the last parameter, at index 29 = ordinal 28 + 1. The statement must
        // therefore expose at least 29 parameters.
        String episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindString(29, episode);
        }
    }

    /** Binds the entity's values to a database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, UploadShare entity) {
        // Mirrors the SQLiteStatement bindValues step for step with the same indices: stmt.clearBindings comes first, numeric values go
        // through stmt.bindLong and strings through stmt.bindString. Any change to the SQLiteStatement bindValues has to be repeated here so
        // both paths write identical rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Same rule as in the SQLiteStatement bindValues: a missing id is not bound at all, and no placeholder value is
        // written.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDhtStarted());
        stmt.bindLong(3, entity.getTotalDownloadConnectionCount());
        stmt.bindLong(4, entity.getDownloadCount());
        stmt.bindLong(5, entity.getTotalDownloadSpeed());
        stmt.bindLong(6, entity.getTotalUploadSpeed());
        stmt.bindLong(7, entity.getTotalDownloadedByteCount());
        stmt.bindLong(8, entity.getTotalUploadedByteCount());
        stmt.bindLong(9, entity.getPeersNum());
        stmt.bindLong(10, entity.getDhtConnectedNodeNum());
        stmt.bindLong(11, entity.getDhtCachedNodeNum());
        stmt.bindLong(12, entity.getDhtTorrentNum());
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(13, streamId);
        }
        stmt.bindLong(14, entity.getVideoStatus());
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(15, videoName);
        }
        stmt.bindLong(16, entity.getVideoTotalDownloadedByte());
        stmt.bindLong(17, entity.getVideoTotalUploadedByte());
        stmt.bindLong(18, entity.getPeersTotalDownloadedByte());
        stmt.bindLong(19, entity.getPeersTotalUploadedByte());
 
        String peersIp = entity.getPeersIp();
        if (peersIp != null) {
            stmt.bindString(20, peersIp);
        }
        stmt.bindLong(21, entity.getP2sp());
 
        String p2spIp = entity.getP2spIp();
        if (p2spIp != null) {
            stmt.bindString(22, p2spIp);
        }
        stmt.bindLong(23, entity.getUdpTotalDownloadedByte());
        stmt.bindLong(24, entity.getUdpTotalUploadedByte());
 
        String udpIp = entity.getUdpIp();
        if (udpIp != null) {
            stmt.bindString(25, udpIp);
        }
 
        String fileHash = entity.getFileHash();
        if (fileHash != null) {
            stmt.bindString(26, fileHash);
        }
        stmt.bindLong(27, entity.getVideoid());
        stmt.bindLong(28, entity.getSeason());
 
        String episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindString(29, episode);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column. A NULL key gives null rather
        // than the 0 that a primitive read would produce.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UploadShare readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, each read at offset + ordinal. For
        // example, with offset 5, season (ordinal 27) comes from column 32. NOT NULL columns are
        // read directly with getInt or getLong, and only the key and TEXT columns are checked with
        // isNull first.
        UploadShare entity = new UploadShare(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // dhtStarted
            cursor.getInt(offset + 2), // totalDownloadConnectionCount
            cursor.getInt(offset + 3), // downloadCount
            cursor.getInt(offset + 4), // totalDownloadSpeed
            cursor.getInt(offset + 5), // totalUploadSpeed
            cursor.getLong(offset + 6), // totalDownloadedByteCount
            cursor.getLong(offset + 7), // totalUploadedByteCount
            cursor.getInt(offset + 8), // peersNum
            cursor.getInt(offset + 9), // dhtConnectedNodeNum
            cursor.getInt(offset + 10), // dhtCachedNodeNum
            cursor.getInt(offset + 11), // dhtTorrentNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // streamId
            cursor.getInt(offset + 13), // videoStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoName
            cursor.getLong(offset + 15), // videoTotalDownloadedByte
            cursor.getLong(offset + 16), // videoTotalUploadedByte
            cursor.getLong(offset + 17), // peersTotalDownloadedByte
            cursor.getLong(offset + 18), // peersTotalUploadedByte
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // peersIp
            cursor.getLong(offset + 20), // p2sp
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // p2spIp
            cursor.getLong(offset + 22), // udpTotalDownloadedByte
            cursor.getLong(offset + 23), // udpTotalUploadedByte
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // udpIp
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // fileHash
            cursor.getInt(offset + 26), // videoid
            cursor.getInt(offset + 27), // season
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // episode
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, UploadShare entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDhtStarted(cursor.getInt(offset + 1));
        entity.setTotalDownloadConnectionCount(cursor.getInt(offset + 2));
        entity.setDownloadCount(cursor.getInt(offset + 3));
        entity.setTotalDownloadSpeed(cursor.getInt(offset + 4));
        entity.setTotalUploadSpeed(cursor.getInt(offset + 5));
        entity.setTotalDownloadedByteCount(cursor.getLong(offset + 6));
        entity.setTotalUploadedByteCount(cursor.getLong(offset + 7));
        entity.setPeersNum(cursor.getInt(offset + 8));
        entity.setDhtConnectedNodeNum(cursor.getInt(offset + 9));
        entity.setDhtCachedNodeNum(cursor.getInt(offset + 10));
        entity.setDhtTorrentNum(cursor.getInt(offset + 11));
        entity.setStreamId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideoStatus(cursor.getInt(offset + 13));
        entity.setVideoName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVideoTotalDownloadedByte(cursor.getLong(offset + 15));
        entity.setVideoTotalUploadedByte(cursor.getLong(offset + 16));
        entity.setPeersTotalDownloadedByte(cursor.getLong(offset + 17));
        entity.setPeersTotalUploadedByte(cursor.getLong(offset + 18));
        entity.setPeersIp(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setP2sp(cursor.getLong(offset + 20));
        entity.setP2spIp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUdpTotalDownloadedByte(cursor.getLong(offset + 22));
        entity.setUdpTotalUploadedByte(cursor.getLong(offset + 23));
        entity.setUdpIp(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFileHash(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setVideoid(cursor.getInt(offset + 26));
        entity.setSeason(cursor.getInt(offset + 27));
        entity.setEpisode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    @Override
    public boolean hasKey(UploadShare entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UploadShare entity, long rowId) {
        // Stores rowId as the entity's id and returns the same value boxed, so afterwards the
        // object and the returned key agree.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UploadShare entity) {
        // A null entity returns null instead of throwing, and a non-null entity whose id was never
        // set also returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
