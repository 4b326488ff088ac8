/*
 * Generic base for one table. The constructor binds the shared DatabaseManager to the given
 * context, caches its session and turns on debug logging; subclasses query through that session.
 * Each method here catches exceptions, logs them under TAG and reports failure as null or false
 * instead of throwing.
 */
package app.database;

import android.content.Context;
import android.util.Log;

import java.util.List;

import dao.DaoSession;

public class DbRepository<T> {

    public DatabaseManager manager;
    public DaoSession session;

    public static final String TAG = "a";

    /**
     * setContext must run before getDaoSession, because the first session opens the database with
     * that context; later repositories reset the context but reuse the session already built.
     */
    public DbRepository(Context context){

        manager =DatabaseManager.getInstance();
        manager.setContext(context);
        session = manager.getDaoSession();

        manager.setDebugLogging(true);
    }

    /**
     * 查询数据
     * @param clazz
     * @return
     */
    public List<T> findAll(Class clazz){


        List<T> list = null;

        try {
            // On failure the list stays null rather than empty, so callers must check for null.
            list = (List<T>) session.getDao(clazz).loadAll();

        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

        return list;
    }

    /**
     * 删除表中所有数据
     * @param clazz
     * @return
     */
    public boolean deleteAll(Class clazz){

        boolean flag=false;
        try {


            manager.getDaoSession().deleteAll(clazz);

            flag =true;
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

        return flag;

    }

    /**
     * 插入数据
     * @param object
     * @return
     */
    public boolean insert(T object){

        boolean flag=false;

        try {

            // Only a result of -1 counts as failure; any other value is treated as a successful
            // insert.
            if ( manager.getDaoSession().insert(object) !=-1) {
                flag=true;
            }

        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

        return flag;
    }

    /**
     * 删除
     * @param object
     */
    public void delete(T object){

        // A null object is ignored rather than passed to the session.
        if(null== object){
            return;
        }

        try {
            manager.getDaoSession().delete(object);

        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

    }
}
