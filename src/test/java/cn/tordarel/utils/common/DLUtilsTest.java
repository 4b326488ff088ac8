/*
 * Tests DLUtils against the torrent cache on mounted external storage. checkNeedSize deletes other
 * cached seeds with their data files and answers whether the requested space is free. startShare
 * starts every other cached seed through the P2PTrans engine in upload-only mode. Free space is
 * faked with ShadowStatFs, and the engine is a stub put in the static P2PTrans.engine field, which
 * noEngine clears after each test.
 */
package cn.tordarel.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.utils.FileMd5Utils;
import app.utils.TorrentCache;
import cn.tordarel.p2ptrans.P2PTrans;

/** The torrent cache's disk check and the reseeding of cached torrents, on mounted storage. */
@RunWith(RobolectricTestRunner.class)
public class DLUtilsTest {
    private static final long GIB = 1024L * 1024 * 1024;
    private Context app;

    @Before
    public void mountStorage() {
        app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted for every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void noEngine() {
        // The engine field is static, so a stub left in it would reach the next test.
        P2PTrans.engine = null;
    }

    /** A seed file of the cache with the engine's data file beside it. */
    private File seed(String name, long time) throws IOException {
        // Each seed is an empty .torrent file with a chosen modification time, paired with an
        // empty data file.
        File seed = new File(app.getCacheDir() + TorrentCache.seedDir, name + ".torrent");
        seed.getParentFile().mkdirs();
        new FileOutputStream(seed).close();
        seed.setLastModified(time);
        new FileOutputStream(data(seed)).close();
        return seed;
    }

    private File data(File seed) {
        // The data file's name is the MD5 of tfile| followed by the seed's full path, inside the
        // cacheDir directory.
        return new File(app.getCacheDir() + TorrentCache.cacheDir + "/" + FileMd5Utils.md5OfString("tfile|" + seed.getPath()));
    }

    private void freeSpace(long bytes) {
        // Reports 8 GiB in total and the given free and available bytes, all in 4096-byte blocks;
        // 4 GiB is 1048576 blocks, well within int.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (8 * GIB / 4096), (int) (bytes / 4096), (int) (bytes / 4096));
    }

    @Test
    public void roomEnoughKeepsTheTwoNewestSeedsAndTheWatchedOne() throws IOException {
        // The seeds get ages 1000 to 5000, with watched the oldest; with 4 GiB free and 2 GiB
        // needed, the check passes.
        File watched = seed("watched", 1000), a = seed("a", 2000), b = seed("b", 3000), c = seed("c", 4000), d = seed("d", 5000);
        freeSpace(4 * GIB);

        assertTrue(new DLUtils().checkNeedSize(watched.getPath(), 2 * GIB));

        // The two oldest seeds other than watched, a and b, go with their data files, while
        // watched and the newer c and d stay.
        for (File gone : Arrays.asList(a, b)) assertFalse(gone.exists() || data(gone).exists());
        for (File kept : Arrays.asList(watched, c, d)) assertTrue(kept.exists() && data(kept).exists());
    }

    @Test
    public void roomShortDeletesEveryOtherSeedAndRefuses() throws IOException {
        File watched = seed("watched", 1000), a = seed("a", 2000), b = seed("b", 3000);
        // With 1.5 GiB free against 1 GiB needed, the check refuses, yet every seed but the
        // watched one is deleted along with its data file.
        freeSpace(GIB + GIB / 2);

        assertFalse(new DLUtils().checkNeedSize(watched.getPath(), GIB));

        assertFalse(a.exists() || b.exists() || data(a).exists() || data(b).exists());
        assertTrue(watched.exists() && data(watched).exists());
    }

    @Test
    public void startShareReseedsEveryOtherCachedTorrentUploadOnly() throws IOException {
        File watched = seed("watched", 1000), a = seed("a", 2000), b = seed("b", 3000);
        // A stored tracker list replaces the trackers of the reseeded torrent through the BT engine.
        prefs.PrefUtil.put(app, a.getPath(), "udp://tracker-one|udp://tracker-two");
        List<String> started = new ArrayList<>(), uploadOnly = new ArrayList<>();
        // The stub records each seed path started and each upload-only call, and gives stream ids
        // s1 and s2 in start order.
        P2PTrans.engine = new P2PTrans.Engine() {
            @Override
            public P2PTrans.StartStreamResult startStream(String seedPath, String type, int port) {
                started.add(seedPath);
                return new P2PTrans.StartStreamResult(0, new P2PTrans.StreamInfo("s" + started.size(), "" + started.size()));
            }

            @Override
            public boolean isSetOnlyUpload(int port, String streamId, boolean onlyUpload) {
                uploadOnly.add(streamId + "=" + onlyUpload);
                return true;
            }
        };

        DLUtils dlUtils = new DLUtils();
        dlUtils.startShare(app, watched.getPath());

        // The paths are compared as sets, so the order in which a and b start is not checked; the
        // watched seed must not be started.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(started));
        // Each started stream, in start order, is switched to upload-only with true.
        assertEquals(Arrays.asList("s1=true", "s2=true"), uploadOnly);
        assertEquals(2, dlUtils.shareIds.size());
        // shareIds keeps one pair per stream, and the second stream's pair holds Long 2, matching
        // the "2" the stub gave it.
        assertEquals(Long.valueOf(2), dlUtils.shareIds.get(1).second);
    }

    @Test
    public void startShareGoesOnPastAStartedStreamWithoutInfo() throws IOException {
        File watched = seed("watched", 1000), a = seed("a", 2000), b = seed("b", 3000);
        List<String> started = new ArrayList<>();
        P2PTrans.engine = new P2PTrans.Engine() {
            @Override
            public P2PTrans.StartStreamResult startStream(String seedPath, String type, int port) {
                started.add(seedPath);
                // The first start returns no StreamInfo and the second returns s2.
                return new P2PTrans.StartStreamResult(0, started.size() == 1 ? null : new P2PTrans.StreamInfo("s2", "2"));
            }

            @Override
            public boolean isSetOnlyUpload(int port, String streamId, boolean onlyUpload) {
                return true;
            }
        };

        DLUtils dlUtils = new DLUtils();
        dlUtils.startShare(app, watched.getPath());

        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(started));
        // The stream without info gets no entry, so s2 is first in shareIds, and both seeds were
        // still started.
        assertEquals("s2", dlUtils.shareIds.get(0).first);
    }
}
