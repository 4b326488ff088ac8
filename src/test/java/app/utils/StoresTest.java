/*
 * Tests the app's small stores: string and int preferences through PrefUtil, PrefsHelper and
 * PrefsWriter, the listing of the torrent cache directory, and the MD5 helpers used to check
 * files. The touch helper writes the five bytes of hello and sets a modification time. Every file
 * it makes therefore has the same digest and a known age.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.bitmap.PrefsHelper;
import prefs.PrefUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The tracker list TorrentPlaybackController stores is read back by DLUtils with a null default. */
    @Test
    public void prefStoreReturnsStoredValues() {
        PrefUtil.put(context, "/seed/a.torrent", "udp://t1|udp://t2");
        // A stored value comes back unchanged, while a key never written returns the null default.
        assertEquals("udp://t1|udp://t2", PrefUtil.get(context, "/seed/a.torrent", null));
        assertNull(PrefUtil.get(context, "missing", null));

        PrefsHelper.put(context, "memory_channel", 7);
        assertEquals(7, PrefsHelper.get(context, "memory_channel", -1));
        // A value saved through PrefsWriter under mediatype can be read back through PrefUtil.
        PrefsWriter.saveValue(context, "mediatype", "MEDIA_PLAY");
        assertEquals("MEDIA_PLAY", PrefUtil.get(context, "mediatype", ""));
    }

    /** Seeds are found by name and listed; cached files are listed oldest first. */
    @Test
    public void torrentCacheListsSeedsAndFilesByAge() throws Exception {
        // Seeds live in a directory under the cache dir given by TorrentCache.seedDir.
        File seeds = new File(context.getCacheDir() + TorrentCache.seedDir);
        seeds.mkdirs();
        File older = touch(new File(seeds, "a.torrent"), 1000L);
        File newer = touch(new File(seeds, "b.torrent"), 5000L);
        // The .tmp file is not counted as a torrent, but it is listed by age, between the two
        // seeds.
        touch(new File(seeds, "c.tmp"), 3000L);

        List<String> torrents = TorrentCache.listTorrentFiles(context);
        assertEquals(2, torrents.size());
        assertEquals(older.getPath(), TorrentCache.getSeedFilePath(context, "a.torrent"));
        assertNull(TorrentCache.getSeedFilePath(context, "x.torrent"));
        // Sorted by modification time ascending (1000, 3000, 5000), older comes first and newer is
        // last at index 2.
        List<File> byAge = TorrentCache.listFilesSortedByTime(seeds.getPath());
        assertEquals(older, byAge.get(0));
        assertEquals(newer, byAge.get(2));
    }

    /** The APK check compares md5OfFile with the server's lowercase hex digest. */
    @Test
    public void md5OfFileMatchesMd5OfItsText() throws Exception {
        File f = touch(new File(context.getCacheDir(), "app.apk"), 1000L);
        // The string digest is lowercase hex, and the file holds hello, so both digests match; a
        // missing file gives an empty string.
        assertEquals("5d41402abc4b2a76b9719d911017c592", FileMd5Utils.md5OfString("hello"));
        assertEquals(FileMd5Utils.md5OfString("hello"), FileMd5Utils.md5OfFile(f));
        assertEquals("", FileMd5Utils.md5OfFile(new File(context.getCacheDir(), "missing.apk")));
    }

    /** md5OfFile closes each file it reads, and two threads hashing at once each get their own file's digest. */
    @Test
    public void md5OfFileClosesItsFileAndHashesOnTwoThreads() throws Exception {
        File a = touch(new File(context.getCacheDir(), "a.apk"), 1000L);
        File b = new File(context.getCacheDir(), "b.apk");
        new FileOutputStream(b).close();
        // Counts the process's open file descriptors through /proc/self/fd, a Linux path. A
        // hundred hashes must leave fewer than 50 extra descriptors open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 100; i++) FileMd5Utils.md5OfFile(a);
        assertTrue(new File("/proc/self/fd").list().length < open + 50);

        ExecutorService pool = Executors.newFixedThreadPool(2);
        // Two tasks run at once, each hashing its own file 3000 times; b is empty, so its digest
        // must equal that of the empty string every time.
        List<Future<Boolean>> runs = pool.invokeAll(Arrays.asList(() -> hashesAlike(a, "hello"), () -> hashesAlike(b, "")));
        pool.shutdown();
        assertTrue(runs.get(0).get() && runs.get(1).get());
    }

    private static boolean hashesAlike(File f, String text) {
        for (int i = 0; i < 3000; i++) {
            // A single mismatch ends the loop with false, so a digest mixed up between the threads
            // fails the test.
            if (!FileMd5Utils.md5OfString(text).equals(FileMd5Utils.md5OfFile(f))) return false;
        }
        return true;
    }

    private static File touch(File f, long time) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write("hello".getBytes("UTF-8"));
        out.close();
        f.setLastModified(time);
        return f;
    }
}
