/*
 * Repository for VodProgram rows, which VodGridAdapter stores as favourites. It deletes rows by
 * primary key or by the sid column and looks up the first row with a given sid; exceptions are not
 * caught.
 */
package app.database;

import android.content.Context;

import com.android.evpadv5.db.VodProgramDao;
import com.ev.player.model.VodProgram;

import fa.g_2;

public class VodProgramRepository extends DbRepository<VodProgram> {
    public VodProgramRepository(Context context) {
        super(context);
    }

    /**
     * 删除
     * @param id
     */
    public void deleteById(long id) {
        session.getVodProgramDao().g(id);

    }

    /**
     * 根据key删除
     * @param key
     */
    public void deleteByKey(String key) {
        session.getVodProgramDao().w()
                .n(VodProgramDao.Properties.sid.a(key))
                .d().d();

    }

    /**
     * Returns null when no row has this sid; VodGridAdapter relies on that to avoid inserting the
     * same favourite twice.
     */
    public VodProgram findByKey(String key) {
        g_2<VodProgram> query = session.getVodProgramDao().w();
        query.n(VodProgramDao.Properties.sid.a(key));
        if (query.k().size() > 0) {
            return query.k().get(0);
        } else {
            return null;
        }
    }
}
