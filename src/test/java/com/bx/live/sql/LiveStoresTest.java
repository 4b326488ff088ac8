/*
 * Checks the favourite and subscription stores kept as statics on MyApplication: every add or
 * delete must change both the database rows and the matching map on the application instance. Both
 * tests rely on MyApplication's own start-up having opened the stores, since neither test opens
 * them.
 */
package com.bx.live.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvemex.android.iptv.arb.film.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The favourite and subscription tables MyApplication opens, mirrored in its in-memory maps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LiveStoresTest {

    @Test
    public void favouritesMirrorTheMap() {
        MyApplication app = MyApplication.getInstance();
        // FavBean's arguments are id, name, icon and number in that order; the map is keyed by the
        // id "5", while the number "005" is read back from the table.
        assertTrue(MyApplication.favSqliteUtils.addFav(new FavBean("5", "News", "icon", "005")));
        assertEquals("News", app.favorites.get("5").getChannelName());
        assertEquals("005", MyApplication.favSqliteUtils.queryFavAll().get(0).getChannelNum());

        assertTrue(MyApplication.favSqliteUtils.deleteFav("5"));
        assertFalse(app.favorites.containsKey("5"));
        assertTrue(MyApplication.favSqliteUtils.queryFavAll().isEmpty());
        // A second delete of the same id returns false, so deleteFav reports whether a row was
        // actually removed.
        assertFalse(MyApplication.favSqliteUtils.deleteFav("5"));
    }

    @Test
    public void subscriptionsMirrorTheMap() {
        MyApplication app = MyApplication.getInstance();
        // Both the map and querySubByKey are keyed by the second argument "5_0800", not the
        // channel id "5"; the fifth argument comes back as the end time and the last as the title.
        assertTrue(MyApplication.sqliteUtils.addSub(new SubBean("5", "5_0800", "2026-12-16", "08:00", "09:00", "Morning")));
        assertEquals("Morning", app.subscriptions.get("5_0800").getTitle());
        assertEquals("09:00", MyApplication.sqliteUtils.querySubByKey("5_0800").getEtime());
        assertEquals(1, MyApplication.sqliteUtils.querySubAll().size());

        assertTrue(MyApplication.sqliteUtils.deleteSub("5_0800"));
        assertFalse(app.subscriptions.containsKey("5_0800"));
        // Once the row is gone, querySubByKey returns null rather than throwing.
        assertNull(MyApplication.sqliteUtils.querySubByKey("5_0800"));
    }
}
