/*
 * Maps Model_history entities to rows of the MODEL_HISTORY SQLite table for greenDAO.
 * Properties, createTable, both bind methods and readEntity all use the same eight-column order,
 * so a column change must be made in all of them. The Long _id is the key, and
 * updateKeyAfterInsert copies the generated row id into the entity after an insert. playPos and
 * updateTime are primitives, so they are always written and read back as numbers, never NULL.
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

import com.ev.player.model.Model_history;

/**
 * DAO for table "MODEL_HISTORY".
 */
public class Model_historyDao extends AbstractDao<Model_history, Long> {

    public static final String TABLENAME = "MODEL_HISTORY";

    /**
     * Properties of entity Model_history, mapping its fields to column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column. The primitive playPos and
         * updateTime become NOT NULL INTEGER columns.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property subcatid = new Property(1, String.class, "subcatid", false, "SUBCATID");
        public final static Property playIndex = new Property(2, String.class, "playIndex", false, "PLAY_INDEX");
        public final static Property playPos = new Property(3, int.class, "playPos", false, "PLAY_POS");
        public final static Property cid = new Property(4, String.class, "cid", false, "CID");
        public final static Property json = new Property(5, String.class, "json", false, "JSON");
        public final static Property ispsd = new Property(6, String.class, "ispsd", false, "ISPSD");
        public final static Property updateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public Model_historyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing; with false, it fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so inserting a NULL id assigns a new key that is never reused.
        // PLAY_POS and UPDATE_TIME are NOT NULL because their primitive values are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MODEL_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBCATID\" TEXT," + // 1: subcatid
                "\"PLAY_INDEX\" TEXT," + // 2: playIndex
                "\"PLAY_POS\" INTEGER NOT NULL ," + // 3: playPos
                "\"CID\" TEXT," + // 4: cid
                "\"JSON\" TEXT," + // 5: json
                "\"ISPSD\" TEXT," + // 6: ispsd
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODEL_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Model_history entity) {
        // Clearing first makes each skipped nullable field bind as NULL rather than a value from
        // an earlier entity. A null id therefore lets SQLite assign the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subcatid = entity.getSubcatid();
        if (subcatid != null) {
            stmt.bindString(2, subcatid);
        }
 
        String playIndex = entity.getPlayIndex();
        if (playIndex != null) {
            stmt.bindString(3, playIndex);
        }
        // playPos is an int and is always bound; 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getPlayPos());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }
 
        String ispsd = entity.getIspsd();
        if (ispsd != null) {
            stmt.bindString(7, ispsd);
        }
        // updateTime is always bound as a long, matching the NOT NULL column.
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Model_history entity) {
        // Binds the same values as bindValues, in the same parameter order, through the
        // framework's DatabaseStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subcatid = entity.getSubcatid();
        if (subcatid != null) {
            stmt.bindString(2, subcatid);
        }
 
        String playIndex = entity.getPlayIndex();
        if (playIndex != null) {
            stmt.bindString(3, playIndex);
        }
        stmt.bindLong(4, entity.getPlayPos());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }
 
        String ispsd = entity.getIspsd();
        if (ispsd != null) {
            stmt.bindString(7, ispsd);
        }
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public Long getKey(Model_history entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Model_history readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first; PLAY_POS and UPDATE_TIME are read
        // directly because they are NOT NULL. offset shifts every column, so with offset 2 the key
        // is read from column 2 and updateTime from column 9.
        Model_history entity = new Model_history( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subcatid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playIndex
            cursor.getInt(offset + 3), // playPos
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // json
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ispsd
            cursor.getLong(offset + 7) // updateTime
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, Model_history entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubcatid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlayIndex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlayPos(cursor.getInt(offset + 3));
        entity.setCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIspsd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
     }

    @Override
    public boolean hasKey(Model_history entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final Long updateKeyAfterInsert(Model_history entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes find
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
