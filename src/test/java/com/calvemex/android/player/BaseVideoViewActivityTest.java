/*
 * Drives BaseVideoViewActivity against the catalogue server that PlayerTestSupport starts for each
 * test, and checks both what the screen shows and what the player requests. A test launches the
 * screen for a programme id and name, marks the network as Wi-Fi where playback should start
 * unasked, then runs the main looper through waitFor until the episode's media request reaches the
 * recording proxy. The cases cover the detail view, the mobile-network prompt, a torrent episode
 * played over HTTP, favourites, the history written on leaving and read on return, and the
 * feedback and intro dialogs.
 */
package com.calvemex.android.player;

import static com.calvemex.android.player.PlayerTestSupport.launch;
import static com.calvemex.android.player.PlayerTestSupport.waitFor;
import static com.calvemex.android.player.PlayerTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.calvemex.android.iptv.arb.film.R;
import com.ev.player.model.Model_history;
import com.sun.net.httpserver.Headers;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.database.DaoProvider;
import cn.tordarel.p2ptrans.P2PTrans;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BaseVideoViewActivityTest {
    /**
     * One support object per test instance: setUp starts its servers and tearDown stops them, so
     * no test shares a server or the media map with another.
     */
    private final PlayerTestSupport support = new PlayerTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        // The engine is a static field on P2PTrans; clearing it keeps the torrent test's stub out
        // of later tests.
        P2PTrans.engine = null;
        support.stop();
    }

    @Test
    public void detailIsShownAndTheEpisodePlaysWithTheComputedHeaders() {
        wifi();
        BaseVideoViewActivity activity = launch("5002", "Iron Valley").get();
        // The episode counts as played once its media URL reaches the recording proxy; for sid
        // 5002, episode 1, the path is /media/p5002_1.wav.
        waitFor(() -> support.media.containsKey("/media/p5002_1.wav"));
        assertEquals("Iron Valley", ((TextView) activity.findViewById(R.id.tv_detail_title_name)).getText().toString());
        assertTrue(activity.introView.getText().toString().contains("Two brothers defend the last mill"));
        assertEquals(1, activity.episodeAdapter.getItemCount());
        Headers headers = support.media.get("/media/p5002_1.wav");
        // These are the headers the proxy recorded from the player's request: hostmain must be
        // "ev", utc must be present, and mac only has to exist as a key, whatever its value.
        assertEquals("ev", headers.getFirst("hostmain"));
        assertNotNull(headers.getFirst("utc"));
        assertTrue(headers.containsKey("mac"));
    }

    @Test
    public void aMobileNetworkAsksBeforePlaying() {
        // Without wifi(), the connectivity shadow's default network is in use, and the screen is
        // expected to show a prompt before playing.
        BaseVideoViewActivity activity = launch("5002", "Iron Valley").get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // No data provider exists while the prompt is open; playback begins only after
        // continueButton is clicked, which the following wait confirms through the media request.
        assertNull(activity.dataProvider);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.continueButton).performClick();
        waitFor(() -> support.media.containsKey("/media/p5002_1.wav"));
    }

    @Test
    public void aTorrentEpisodeIsSeededThenPlayedOverHttpAndKeySixOpensTheDiagnostics() {
        wifi();
        // The engine starts the stream but gives no stream info: the episode still goes over HTTP.
        P2PTrans.engine = new P2PTrans.Engine() {
            @Override
            public P2PTrans.StartStreamResult startStream(String seedPath, String type, int port) {
                return new P2PTrans.StartStreamResult(0, null);
            }

            @Override
            public boolean isSetOnlyUpload(int port, String streamId, boolean onlyUpload) {
                return false;
            }
        };
        BaseVideoViewActivity activity = launch("5001", "Harbour Lights").get();
        waitFor(() -> support.media.containsKey("/media/p5001_1.wav"));
        // One seed file is expected under the cache dir's btCache/seed; listFiles returns null if
        // that folder is missing, so the length check would then throw.
        File[] seeds = new File(activity.getCacheDir(), "btCache/seed").listFiles();
        assertEquals(1, seeds.length);
        // "DL" is the play type expected when the episode goes over HTTP after seeding.
        assertEquals("DL", activity.dataSource.getPlayType());
        // Key 6 is sent as ACTION_UP; the diagnostics screen it opens is expected to receive a
        // serializable OneKey extra.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_6));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneKeyCruiseActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("OneKey"));
    }

    @Test
    public void favouriteTogglesTheStoredProgramme() {
        wifi();
        BaseVideoViewActivity activity = launch("5002", "Iron Valley").get();
        // The first click stores the programme under sid 5002 and the second removes it; both
        // writes must be done when performClick returns, since the lookups follow with no looper
        // wait.
        activity.findViewById(R.id.ll_collect).performClick();
        assertNotNull(DaoProvider.getVodProgramRepository(activity).findBySid("5002"));
        activity.findViewById(R.id.ll_collect).performClick();
        assertNull(DaoProvider.getVodProgramRepository(activity).findBySid("5002"));
    }

    @Test
    public void leavingTheScreenWritesHistoryThatTheNextVisitResumes() {
        wifi();
        ActivityController<BaseVideoViewActivity> first = launch("5010", "Red Umbrella");
        waitFor(() -> support.media.containsKey("/media/p5010_1.wav"));
        // This host's audio plays faster than its clock: the episode may have moved on already.
        String episode = first.get().dataSource.getPlayingPos();
        // History is written during this pause, stop, destroy sequence, so the row is read only
        // after destroy.
        first.pause().stop().destroy();
        Model_history row = DaoProvider.getHistoryRepository(first.get()).findBySid("5010");
        assertEquals(episode, row.getPlayIndex());
        assertTrue(row.getJson().contains("Red Umbrella"));
        BaseVideoViewActivity second = launch("5010", "Red Umbrella").get();
        // The second visit must start at the saved position and on the saved episode.
        assertEquals(row.getPlayPos(), second.dataSource.getStartPos());
        assertEquals(episode, second.dataSource.getPlayingPos());
        // The history screen labels the entry with its last-watched episode.
        com.calvemex.android.activity.HistoryActivity history = org.robolectric.Robolectric.buildActivity(com.calvemex.android.activity.HistoryActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = history.findViewById(R.id.recyclerView);
        // Zero specs mean UNSPECIFIED; measuring and then laying out at 960 × 540 creates the
        // grid's holders without waiting for a frame, so position 0 has one.
        grid.measure(0, 0);
        grid.layout(0, 0, 960, 540);
        TextView label = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_last_watched);
        assertEquals(android.view.View.VISIBLE, label.getVisibility());
        // The label wraps the episode number between 上次看到第 and 集.
        assertEquals("上次看到第" + episode + "集", label.getText().toString());
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackAndTheCutIntroOpenTheirDialogs() {
        wifi();
        BaseVideoViewActivity activity = launch("5002", "Iron Valley").get();
        activity.findViewById(R.id.ll_tell_us_about_it).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // Dismissing feedback first means the dialog opened by the intro click must be a new,
        // different instance.
        feedback.dismiss();
        waitFor(() -> activity.introTruncated);
        activity.introView.performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro != feedback && intro.isShowing());
        // The dialog shows the full intro text, not the cut version shown on the screen.
        assertEquals("Two brothers defend the last mill of the valley.", ((TextView) intro.findViewById(R.id.tv_intro_drama)).getText().toString());
    }
}
