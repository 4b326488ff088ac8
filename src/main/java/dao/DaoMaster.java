/*
 * The schema of evpad.db for greenDAO: registers every DAO, creates every table and opens
 * sessions.
 */
package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.evpadv5.db.DramaViewInfoDao;
import com.android.evpadv5.db.Model_historyDao;
import com.android.evpadv5.db.UploadShareDao;
import com.android.evpadv5.db.UploadShareRecordDao;
import com.android.evpadv5.db.VideoDetailsDao;
import com.android.evpadv5.db.VodProgramDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DramaViewInfoDao.createTable(db, ifNotExists);
        Model_historyDao.createTable(db, ifNotExists);
        VodProgramDao.createTable(db, ifNotExists);
        UploadShareDao.createTable(db, ifNotExists);
        UploadShareRecordDao.createTable(db, ifNotExists);
        VideoDetailsDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DramaViewInfoDao.class);
        registerDaoClass(Model_historyDao.class);
        registerDaoClass(VodProgramDao.class);
        registerDaoClass(UploadShareDao.class);
        registerDaoClass(UploadShareRecordDao.class);
        registerDaoClass(VideoDetailsDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates every table when the database file is new. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
