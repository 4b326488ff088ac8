/*
 * Repository for VodProgram rows, which VodGridAdapter stores as favourites. It deletes rows by
 * primary key or by the sid column and looks up the first row with a given sid; exceptions are not
 * caught.
 */
package app.database;

import android.content.Context;

import com.android.evpadv5.db.VodProgramDao;
import com.ev.player.model.VodProgram;

import org.greenrobot.greendao.query.QueryBuilder;

public class VodProgramRepository extends DbRepository<VodProgram> {
    public VodProgramRepository(Context context) {
        super(context);
    }

    /**
     * 删除
     * @param id
     */
    public void deleteById(long id) {
        session.getVodProgramDao().deleteByKey(id);

    }

    /**
     * 根据key删除
     * @param key
     */
    public void deleteFavorite(String key) {
        session.getVodProgramDao().queryBuilder()
                .where(VodProgramDao.Properties.sid.eq(key))
                .buildDelete().executeDeleteWithoutDetachingEntities();

    }

    /**
     * Returns null when no row has this sid; VodGridAdapter relies on that to avoid inserting the
     * same favourite twice.
     */
    public VodProgram findBySid(String key) {
        QueryBuilder<VodProgram> query = session.getVodProgramDao().queryBuilder();
        query.where(VodProgramDao.Properties.sid.eq(key));
        if (query.list().size() > 0) {
            return query.list().get(0);
        } else {
            return null;
        }
    }
}
