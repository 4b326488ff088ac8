/*
 * The one greenDAO session over evpad.db, with a DAO for each table.
 */
package dao;

import com.android.evpadv5.db.DramaViewInfoDao;
import com.android.evpadv5.db.Model_historyDao;
import com.android.evpadv5.db.VodProgramDao;
import com.ev.player.model.DramaViewInfo;
import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DramaViewInfoDao dramaViewInfoDao;
    private final Model_historyDao model_historyDao;
    private final VodProgramDao vodProgramDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        dramaViewInfoDao = new DramaViewInfoDao(config(daoConfigMap, DramaViewInfoDao.class, type), this);
        model_historyDao = new Model_historyDao(config(daoConfigMap, Model_historyDao.class, type), this);
        vodProgramDao = new VodProgramDao(config(daoConfigMap, VodProgramDao.class, type), this);
        registerDao(DramaViewInfo.class, dramaViewInfoDao);
        registerDao(Model_history.class, model_historyDao);
        registerDao(VodProgram.class, vodProgramDao);
        registerDao(com.ev.player.model.UploadShare.class, new com.android.evpadv5.db.UploadShareDao(config(daoConfigMap, com.android.evpadv5.db.UploadShareDao.class, type), this));
        registerDao(com.ev.player.model.UploadShareRecord.class, new com.android.evpadv5.db.UploadShareRecordDao(config(daoConfigMap, com.android.evpadv5.db.UploadShareRecordDao.class, type), this));
        registerDao(com.ev.player.model.VideoDetails.class, new com.android.evpadv5.db.VideoDetailsDao(config(daoConfigMap, com.android.evpadv5.db.VideoDetailsDao.class, type), this));
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public DramaViewInfoDao getDramaViewInfoDao() {
        return dramaViewInfoDao;
    }

    public Model_historyDao getModel_historyDao() {
        return model_historyDao;
    }

    public VodProgramDao getVodProgramDao() {
        return vodProgramDao;
    }
}
