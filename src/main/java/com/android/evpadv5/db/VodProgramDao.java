/*
 * Maps VodProgram favourites to rows of the VOD_PROGRAM table. The Long _id is the key.
 */
package com.android.evpadv5.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ev.player.model.VodProgram;

import dao.DaoSession;

/**
 * DAO for table "VOD_PROGRAM".
 */
public class VodProgramDao extends AbstractDao<VodProgram, Long> {

    public static final String TABLENAME = "VOD_PROGRAM";

    /**
     * Each property's ordinal matches its column position in createTable and its cursor offset in
     * readEntity. id, stored in column _id, is the primary key.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property sid = new Property(1, String.class, "sid", false, "SID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property logo = new Property(3, String.class, "logo", false, "LOGO");
        public final static Property language = new Property(4, String.class, "language", false, "LANGUAGE");
        public final static Property isdspwd = new Property(5, String.class, "isdspwd", false, "ISDSPWD");
    }

    public VodProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the statement does nothing on an existing table. AUTOINCREMENT on _id lets
     * SQLite assign the row id when none is bound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_PROGRAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SID\" TEXT," + // 1: sid
                "\"NAME\" TEXT," + // 2: name
                "\"LOGO\" TEXT," + // 3: logo
                "\"LANGUAGE\" TEXT," + // 4: language
                "\"ISDSPWD\" TEXT);"); // 5: isdspwd
    }

    /**
     * With ifExists the statement does not fail when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_PROGRAM\"");
    }

    /**
     * Returns column values in statement order, from SID at bind slot 2 to ISDSPWD at slot 6; both
     * bindValues methods loop over this array.
     */
    private static String[] values(VodProgram entity) {
        return new String[]{entity.getSid(), entity.getName(), entity.getLogo(),
                entity.getLanguage(), entity.getIsdspwd()};
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodProgram entity) {
        // Clearing first matters because the statement is reused: a null field must leave its slot
        // NULL, not the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so on insert AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Uses slot i + 2 because slot 1 holds _id, so values[0], the sid, goes to slot 2.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    /**
     * Binds the same way for greenDAO's database-neutral statement type.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VodProgram entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VodProgram readEntity(Cursor cursor, int offset) {
        VodProgram entity = new VodProgram();
        // Delegates to the three-argument readEntity, so both entry points map columns
        // identically.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VodProgram entity, int offset) {
        // offset is where this entity's columns begin in the cursor row, and each column is read
        // at offset plus its ordinal. NULL columns become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsdspwd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(VodProgram entity, long rowId) {
        // Writes the SQLite row id back into the entity after insert, so hasKey becomes true and
        // later updates address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodProgram entity) {
        // Returns a null key for a null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VodProgram entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities may be updated in place by their key.
        return true;
    }
}
