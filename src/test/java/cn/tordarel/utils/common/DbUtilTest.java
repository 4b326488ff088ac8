/*
 * Checks that a page saved by SaveJsonTxt can still be read after its cache file is gone, and that
 * DelJsonTxt then leaves nothing to read.
 */
package cn.tordarel.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The catalogue's JSON page cache: a file first, the JsonTxt table behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pageIsReadFromItsFileThenFromTheTableAndDeleted() {
        DbUtil cache = new DbUtil(context);
        cache.SaveJsonTxt("12_0", "12_0", "[{\"id\":1}]");
        // The two keys are joined with an underscore under json_cache, so keys "12_0" and "12_0"
        // give 12_0_12_0.json.
        File file = new File(context.getCacheDir(), "json_cache/12_0_12_0.json");
        assertTrue(file.exists());
        assertEquals("[{\"id\":1}]", cache.GetJsonTxt("12_0", "12_0"));

        // The assert also proves the delete succeeded, so the next read cannot be served from the
        // file and must come from the table.
        assertTrue(file.delete());
        assertEquals("[{\"id\":1}]", cache.GetJsonTxt("12_0", "12_0"));

        cache.DelJsonTxt();
        // With the file already removed, null here means DelJsonTxt cleared the table copy too.
        assertNull(cache.GetJsonTxt("12_0", "12_0"));
    }
}
