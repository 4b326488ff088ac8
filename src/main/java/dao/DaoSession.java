/*
 * The one greenDAO session over evpad.db, with a DAO for each table.
 */
package dao;

import com.android.evpadv5.db.DramaViewInfoDao;
import com.android.evpadv5.db.Model_historyDao;
import com.android.evpadv5.db.UploadShareDao;
import com.android.evpadv5.db.UploadShareRecordDao;
import com.android.evpadv5.db.VideoDetailsDao;
import com.android.evpadv5.db.VodProgramDao;
import com.ev.player.model.DramaViewInfo;
import com.ev.player.model.Model_history;
import com.ev.player.model.UploadShare;
import com.ev.player.model.UploadShareRecord;
import com.ev.player.model.VideoDetails;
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
        registerDao(UploadShare.class, new UploadShareDao(config(daoConfigMap, UploadShareDao.class, type), this));
        registerDao(UploadShareRecord.class, new UploadShareRecordDao(config(daoConfigMap, UploadShareRecordDao.class, type), this));
        registerDao(VideoDetails.class, new VideoDetailsDao(config(daoConfigMap, VideoDetailsDao.class, type), this));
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
