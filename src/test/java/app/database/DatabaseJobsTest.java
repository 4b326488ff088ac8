/*
 * Exercises the three repositories that DaoProvider hands out, with each test inserting rows,
 * reading them back by key and then deleting or updating them. The repositories rest on a
 * DatabaseManager whose open helper, master and session live in static fields. Those fields would
 * otherwise carry over from one test to the next, so setUp closes and clears them before every
 * test.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ev.player.model.DramaViewInfo;
import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The greenDAO tables in evpad.db, through the repositories the screens call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseJobsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Close the previous test's helper before its reference is dropped; on the first run the
        // field is still null, so nothing is closed.
        if (DatabaseManager.openHelper != null) {
            DatabaseManager.openHelper.close();
        }
        DatabaseManager.daoMaster = null;
        DatabaseManager.daoSession = null;
        // The provider's stored context and each cached repository are cleared too, so the getters
        // in the tests build new ones on this test's application.
        DaoProvider.appContext = null;
        DaoProvider.vodProgramRepository = null;
        DaoProvider.historyRepository = null;
        DaoProvider.dramaViewRepository = null;
    }

    @Test
    public void favouriteIsStoredFoundAndDeleted() {
        VodProgramRepository repo = DaoProvider.getVodProgramRepository(context);
        assertTrue(repo.insert(new VodProgram("42", "Film", "http://logo", "en")));

        VodProgram found = repo.findBySid("42");
        assertNotNull(found);
        assertEquals("Film", found.getName());
        // findAll over the VodProgram table must count only the one row inserted above.
        assertEquals(1, repo.findAll(VodProgram.class).size());

        repo.deleteFavorite("42");
        assertNull(repo.findBySid("42"));
    }

    @Test
    public void historyIsListedNewestFirstAndCleared() {
        HistoryRepository repo = DaoProvider.getHistoryRepository(context);
        // The last constructor argument orders the history. Rows go in with 100, 300 and 200, and
        // queryHistory must return them newest first: subcatid 2 (300), 3 (200), 1 (100).
        repo.insert(new Model_history(null, "1", "1", 0, null, "{}", null, 100L));
        repo.insert(new Model_history(null, "2", "3", 5, null, "{}", null, 300L));
        repo.insert(new Model_history(null, "3", "2", 0, null, "{}", null, 200L));

        List<Model_history> rows = repo.queryHistory();
        assertEquals("2", rows.get(0).getSubcatid());
        assertEquals("3", rows.get(1).getSubcatid());
        assertEquals("1", rows.get(2).getSubcatid());
        // The third constructor argument is what getPlayIndex returns, here "3" for the row with
        // subcatid 2.
        assertEquals("3", repo.findBySid("2").getPlayIndex());

        repo.deleteHistory("2");
        assertNull(repo.findBySid("2"));
        // deleteAll reports success with true, after which queryHistory gives an empty list rather
        // than null.
        assertTrue(repo.deleteAll(Model_history.class));
        assertTrue(repo.queryHistory().isEmpty());
    }

    @Test
    public void dramaInfoIsFoundByStreamIdAndUpdated() {
        DramaViewInfoRepository repo = DaoProvider.getDramaViewRepository(context);
        DramaViewInfo info = new DramaViewInfo();
        info.setStreamId("s1");
        info.setFileHash("abc");
        info.setIsUpload(true);
        repo.insert(info);

        DramaViewInfo found = repo.findByStreamId("s1");
        assertEquals("abc", found.getFileHash());
        assertTrue(found.getIsUpload());
        // A blank stream id matches no row and yields null rather than an exception.
        assertNull(repo.findByStreamId(" "));

        DramaViewInfo again = new DramaViewInfo();
        again.setStreamId("s1");
        again.setFileHash("def");
        // saveOrUpdate with the stream id s1 already stored means the lookup by s1 then reads def
        // instead of abc.
        repo.saveOrUpdate(again);
        assertEquals("def", repo.findByStreamId("s1").getFileHash());
    }
}
