/*
 * Static cache of one repository per table, all built with the application context. Each getter
 * stores the first caller's application context if none is set yet and creates its repository on
 * first use. Later calls return the same object and ignore their context argument.
 */
package app.database;

import android.content.Context;

/**
 * DAO层的提供者
 */
public class DaoProvider {

    public static Context appContext;

    public static DramaViewInfoRepository dramaViewRepository;
    public static HistoryRepository historyRepository;

    public static VodProgramRepository vodProgramRepository;

    /**
     * 初始化Context
     * @param context
     */
    public static void initContext(Context context) {
        // Keeping only the application context stops these static fields from holding on to an
        // Activity.
        appContext = context.getApplicationContext();
    }


    public static DramaViewInfoRepository getDramaViewRepository(Context context) {
        if (appContext == null) {
            initContext(context);
        }
        if (dramaViewRepository == null) {
            dramaViewRepository = new DramaViewInfoRepository(appContext);
        }
        return dramaViewRepository;
    }

    public static HistoryRepository getHistoryRepository(Context context) {
        if (appContext == null) {
            initContext(context);
        }
        if (historyRepository == null) {
            historyRepository = new HistoryRepository(appContext);
        }
        return historyRepository;
    }

    public static VodProgramRepository getVodProgramRepository(Context context) {
        if (appContext == null) {
            initContext(context);
        }
        if(vodProgramRepository == null){
            vodProgramRepository = new VodProgramRepository(appContext);
        }
        return vodProgramRepository;
    }
}
