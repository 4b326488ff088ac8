/*
 * Stores programme subscriptions in a SQLite table and mirrors every add and delete in the
 * application's in-memory subscriptions map, keyed by sub_key. InitDB must run first, because it
 * fills the static helper that every instance method reopens the database through. Each operation
 * opens a writable database, works on it and closes it again. Errors are printed and turned into
 * false or null rather than thrown.
 */
package com.bx.live.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvemex.android.iptv.arb.film.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SQLiteUtils extends SQLiteOpenHelper {
    public static final String TB_USER_SUB = "user_sub";
    /**
     * Shared by all instances and set only by InitDB, so the instance methods always work through
     * the most recently created helper, not through the instance they are called on.
     */
    private static SQLiteUtils dbUtils;
    private static SQLiteDatabase sub_db;


    public SQLiteUtils(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static SQLiteUtils InitDB(Context con) {
        // The database file takes the table's name and is pinned at version 1, so onUpgrade is
        // never triggered.
        dbUtils = new SQLiteUtils(con, TB_USER_SUB, null,1);
        sub_db = dbUtils.getWritableDatabase();
        return dbUtils;
    }

    public Boolean addSub(SubBean subBean) {
        try {
            // The database is reopened here because the previous operation closed it.
            sub_db = dbUtils.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("channelId", subBean.getChannelId());
            cv.put("sub_key", subBean.getSub_key());
            cv.put("day", subBean.getDay());
            cv.put("stime", subBean.getStime());
            cv.put("etime", subBean.getEtime());
            cv.put("title", subBean.getTitle());
            long insert = sub_db.insert(TB_USER_SUB, null, cv);
            sub_db.close();
            MyApplication.getInstance().subscriptions.put(subBean.getSub_key(),subBean);
            // insert returns -1 on failure, so this is true once the row has been written.
            return insert != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Boolean deleteSub(String sub_key) {
        try {
            sub_db = dbUtils.getWritableDatabase();
            // Every row with this key is removed, so a key inserted twice loses both rows and the
            // returned count is 2.
            int delete = sub_db.delete(TB_USER_SUB, "sub_key = ?", new String[]{sub_key});
            sub_db.close();
            if(MyApplication.getInstance().subscriptions!=null && MyApplication.getInstance().subscriptions.get(sub_key)!=null){
                MyApplication.getInstance().subscriptions.remove(sub_key);
            }
            // True when at least one row matched; an unknown key deletes 0 rows and gives false.
            return delete >= 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here sets the indices 0 to 5 that both queries read back into the SubBean
        // constructor.
        db.execSQL(
                "create table IF NOT EXISTS " + TB_USER_SUB + "(" +
                        "channelId varchar(20)" +
                        ",sub_key varchar(20)" +
                        ",day varchar(20)" +
                        ",stime varchar(20)" +
                        ",etime varchar(20)" +
                        ",title varchar(100)" +
                        ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every stored subscription in cursor order, an empty list for an empty table, and
     * null if any step throws.
     */
    public List<SubBean> querySubAll() {
        try {
            sub_db = dbUtils.getWritableDatabase();
            Cursor cs = sub_db.query(TB_USER_SUB, null, null, null, null, null, null, null);
            cs.moveToFirst();
            List<SubBean> sdl = new ArrayList<>();
            // The loop is bounded by getCount, so on an empty table moveToFirst failing does no
            // harm because no row is read.
            for (int i = 0; i < cs.getCount(); i++) {
                sdl.add(new SubBean(cs.getString(0), cs.getString(1), cs.getString(2), cs.getString(3), cs.getString(4), cs.getString(5)));
                cs.moveToNext();
            }
            cs.close();
            sub_db.close();
            return sdl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns the first row with this sub_key. With no match, moveToFirst fails, the cursor and
     * the database are closed, and null is returned.
     */
    public SubBean querySubByKey(String key){
        try {
            sub_db = dbUtils.getWritableDatabase();
            Cursor cs = sub_db.rawQuery("select * from "+TB_USER_SUB+" where sub_key=?"+" limit 1",new String[]{key});
            if (!cs.moveToFirst()) {
                cs.close();
                sub_db.close();
                return null;
            }
            SubBean sdl = new SubBean(cs.getString(0), cs.getString(1), cs.getString(2), cs.getString(3), cs.getString(4), cs.getString(5));
            cs.close();
            sub_db.close();
            return sdl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
