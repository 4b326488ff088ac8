/*
 * Keeps the favorite channels in a SQLite table and mirrors each change in the application's
 * in-memory favorites map, keyed by channel id. InitDB must be called before any instance method,
 * since all of them reopen the database through the static helper it stores. Every operation opens
 * a writable database, runs one statement or query and closes it.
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

public class SQLite_FavUtils extends SQLiteOpenHelper {
    public static final String TB_USER_FAV = "user_fav";
    /**
     * Set only by InitDB and shared by all instances, so calls on any instance use the latest
     * helper.
     */
    private static SQLite_FavUtils dbUtils;
    private static SQLiteDatabase fav_db;

    public SQLite_FavUtils(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static SQLite_FavUtils InitDB(Context con) {
        // The database file is named after the table, at version 1.
        dbUtils = new SQLite_FavUtils(con, TB_USER_FAV, null,1);
        fav_db = dbUtils.getWritableDatabase();
        return dbUtils;
    }

    public Boolean addFav(FavBean favBean) {
        try {
            fav_db = dbUtils.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("channelId", favBean.getChannelId());
            cv.put("channelName", favBean.getChannelName());
            cv.put("channelIcon", favBean.getChannelIcon());
            cv.put("channelNum", favBean.getChannelNum());
            // The table has no key constraint, so adding the same channel twice stores two rows
            // while the map keeps one entry.
            long insert = fav_db.insert(TB_USER_FAV, null, cv);
            fav_db.close();
            MyApplication.getInstance().favorites.put(favBean.getChannelId(), favBean);
            return insert != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes every row for the channel, including duplicates from repeated adds, then drops the
     * map entry if there is one.
     */
    public Boolean deleteFav(String channelId) {
        try {
            fav_db = dbUtils.getWritableDatabase();
            int delete = fav_db.delete(TB_USER_FAV, "channelId = ?", new String[]{channelId});
            fav_db.close();
            if (MyApplication.getInstance().favorites != null && MyApplication.getInstance().favorites.get(channelId) != null) {
                MyApplication.getInstance().favorites.remove(channelId);
            }
            // True only when at least one row matched; an unknown channel id gives false.
            return delete >= 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order must stay in line with the FavBean constructor arguments, because
        // queryFavAll reads by index 0 to 3.
        db.execSQL(
                "create table IF NOT EXISTS " + TB_USER_FAV + "(" +
                        "channelId varchar(20)" +
                        ",channelName varchar(20)" +
                        ",channelIcon varchar(100)" +
                        ",channelNum varchar(20)" +
                        ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * On failure this returns an empty list rather than null, so callers can iterate the result
     * without a null check.
     */
    public List<FavBean> queryFavAll() {
        try {
            fav_db = dbUtils.getWritableDatabase();
            Cursor cs = fav_db.query(TB_USER_FAV, null, null, null, null, null, null, null);
            cs.moveToFirst();
            List<FavBean> sdl = new ArrayList<>();
            for (int i = 0; i < cs.getCount(); i++) {
                sdl.add(new FavBean(cs.getString(0), cs.getString(1), cs.getString(2), cs.getString(3)));
                cs.moveToNext();
            }
            cs.close();
            fav_db.close();
            return sdl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
