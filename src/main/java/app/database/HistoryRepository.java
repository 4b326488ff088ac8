/*
 * Repository for Model_history rows. It deletes and finds rows by the subcatid column and lists
 * all rows newest updateTime first. Unlike the base class methods, these let exceptions reach the
 * caller.
 */
package app.database;

import android.content.Context;

import com.android.evpadv5.db.Model_historyDao;
import com.ev.player.model.Model_history;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class HistoryRepository extends DbRepository<Model_history> {
    public HistoryRepository(Context context) {
        super(context);
    }

    public void deleteHistory(String key) {
        session.getModel_historyDao().queryBuilder().where(Model_historyDao.Properties.subcatid.eq(key))
                .buildDelete().executeDeleteWithoutDetachingEntities();

    }

    public Model_history findBySid(String key) {
        QueryBuilder<Model_history> query = session.getModel_historyDao().queryBuilder();
        query.where(Model_historyDao.Properties.subcatid.eq(key));
        // Returns the first of any rows sharing this subcatid, or null when none match.
        if (query.list().size() > 0) {
            return query.list().get(0);
        } else {
            return null;
        }
    }

    public List<Model_history> queryHistory() {
        QueryBuilder<Model_history> query = session.getModel_historyDao().queryBuilder();
        // The ordering is set on updateTime before the query runs, so it applies to the returned
        // list.
        query.orderDesc(Model_historyDao.Properties.updateTime);
        return query.list();
    }
}
