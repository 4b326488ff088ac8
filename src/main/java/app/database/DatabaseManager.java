/*
 * Process-wide holder of the database objects. getInstance returns one manager, and getDaoMaster
 * and getDaoSession open the database file once through DbOpenHelper, then return the same static
 * master and session. The context must be set before the first getDaoMaster call, because that is
 * when the helper is built.
 */
package app.database;

import android.content.Context;

import dao.DaoMaster;
import dao.DaoSession;

import dbhelper.DbOpenHelper;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * dao设置
 */
public class DatabaseManager {

    public static volatile DatabaseManager instance = null;
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;

    public static DbOpenHelper openHelper;

    public Context context;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built manager, and
     * the lock is taken only while it is still null.
     */
    public static DatabaseManager getInstance() {

        if (null == instance) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }


    public DaoMaster getDaoMaster() {

        // The master and the session are static and are never rebuilt once set, so later
        // setContext calls do not change the open database.
        if (null == daoMaster) {

            openHelper = new DbOpenHelper(context, "evpad.db", null);

            daoMaster = new DaoMaster(openHelper.getWritableDatabase());

        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {

        if (daoSession == null) {
            if (daoMaster == null) {

                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * 设置debug模式开启或关闭
     */
    public void setDebugLogging(boolean isDebug) {
        QueryBuilder.LOG_SQL = isDebug;
        QueryBuilder.LOG_VALUES=isDebug;
    }
}
