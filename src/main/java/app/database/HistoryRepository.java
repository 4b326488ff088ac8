/*
 * Repository for Model_history rows. It deletes and finds rows by the subcatid column and lists
 * all rows ordered by updateTime. Unlike the base class methods, these let exceptions reach the
 * caller.
 */
package app.database;

import android.content.Context;

import com.android.evpadv5.db.Model_historyDao;
import com.ev.player.model.Model_history;

import fa.g_2;

import java.util.List;

public class HistoryRepository extends DbRepository<Model_history> {
    public HistoryRepository(Context context) {
        super(context);
    }

    public void deleteByKey(String key) {
        session.getModel_historyDao().w().n(Model_historyDao.Properties.subcatid.a(key))
                .d().d();

    }

    public Model_history findByKey(String key) {
        g_2<Model_history> query = session.getModel_historyDao().w();
        query.n(Model_historyDao.Properties.subcatid.a(key));
        // Returns the first of any rows sharing this subcatid, or null when none match.
        if (query.k().size() > 0) {
            return query.k().get(0);
        } else {
            return null;
        }
    }

    public List<Model_history> findAllSorted() {
        g_2<Model_history> query = session.getModel_historyDao().w();
        // The ordering is set on updateTime before the query runs, so it applies to the returned
        // list.
        query.m(Model_historyDao.Properties.updateTime);
        return query.k();
    }
}
