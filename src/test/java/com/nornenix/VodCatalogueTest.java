/*
 * Robolectric tests of the VOD catalogue against the server that VodTestBase provides. The splash
 * IndexActivity loads the sections and starts FtvHomeActivity, whose tabs start the second-level
 * activities; the filter activity is checked for region narrowing, paging, a failing request and a
 * reply that arrives too late. Activities are built by hand from the intents the previous one
 * started, captured with waitForStarted. The static Main_model.Second_Info and the AppConfig URLs
 * carry state from one step to the next, so tests that reach the filter call secondLevel first.
 */
package com.nornenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.Main_model;
import com.nornenix.activity.FtvChildSecondActivity;
import com.nornenix.activity.FtvFilterActivity;
import com.nornenix.activity.FtvHomeActivity;
import com.nornenix.activity.FtvSecondActivity;
import com.nornenix.fragments.OtherViewFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.tordarel.utils.common.DbUtil;

public class VodCatalogueTest extends VodTestBase {

    /**
     * Runs the splash to its end and builds the home screen from the exact intent it started, so
     * extras such as map_guide reach home as the app passes them.
     */
    private FtvHomeActivity home() throws Exception {
        IndexActivity splash = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Intent intent = waitForStarted(splash);
        assertEquals(FtvHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FtvHomeActivity.class, intent).setup().get();
    }

    /** Tab index in the splash's fixed list: 1 = class 14 (Movies), 5 = class 16 (Kids). */
    private Intent secondLevel(int tab, boolean child) throws Exception {
        // Selecting a tab is done by setting currentIndex before openSecondLevel, which reads it
        // to choose the class.
        FtvHomeActivity home = home();
        home.currentIndex = tab;
        home.openSecondLevel(child);
        return waitForStarted(home);
    }

    @Test
    public void splashLoadsSectionsAndHomeShowsOnePagePerTab() throws Exception {
        FtvHomeActivity home = home();
        // The sections arrive as the serialized map_guide extra; the grid types and the pager must
        // both have one entry per section, seven here.
        Map<?, ?> sections = (Map<?, ?>) home.getIntent().getSerializableExtra("map_guide");
        assertEquals(7, sections.size());
        assertEquals(7, home.gridTypes.size());
        assertEquals(7, home.viewPager.getAdapter().getCount());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) home.viewPager.getAdapter()).getItem(1) instanceof OtherViewFragment);
    }

    @Test
    public void tabLoadsTheSecondLevelAndOpensIt() throws Exception {
        Intent second = secondLevel(1, false);
        assertEquals(FtvSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(14, second.getIntExtra("classId", 0));
        // Opening the second level also fills the static Second_Info entry for class 14.
        assertNotNull(Main_model.Second_Info.get(14));
    }

    @Test
    public void secondLevelFetchesTheCategoryAndCachesIt() throws Exception {
        FtvSecondActivity second = Robolectric.buildActivity(FtvSecondActivity.class, secondLevel(1, false)).setup().get();
        waitFor(() -> second.vodList.size() > 0);
        assertEquals(2, second.leftDataList.size());
        assertEquals(2, second.vodList.size());
        assertEquals("Harbour Lights", second.vodList.get(0).getName());
        // The category reply is cached under key "14_0"; the cache must hold the whole reply,
        // including "Iron Valley", the second item.
        assertTrue(new DbUtil(second).GetJsonTxt("14_0", "14_0").contains("Iron Valley"));
    }

    @Test
    public void kidsVariantShowsItsCategory() throws Exception {
        FtvChildSecondActivity child = Robolectric.buildActivity(FtvChildSecondActivity.class, secondLevel(5, true)).setup().get();
        RecyclerView grid = child.findViewById(R.id.vod_horizontal_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void filterShowsTheClassAndNarrowsByRegion() throws Exception {
        // Called only for its side effect: it fills Second_Info for class 14 before the filter
        // opens for that class.
        secondLevel(1, false);
        Intent intent = new Intent().putExtra("classId", 14);
        // The intent is built by hand with the app's package name, as no activity starts the
        // filter here.
        FtvFilterActivity filter = Robolectric.buildActivity(FtvFilterActivity.class, intent.setClassName("com.calvemex.android.iptv.arb.film", FtvFilterActivity.class.getName())).setup().get();
        RecyclerView grid = filter.findViewById(R.id.filter_grid_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        RecyclerView regions = filter.findViewById(R.id.filter_first_list);
        // The region list is measured and laid out by hand; without a layout
        // findViewHolderForAdapterPosition returns null.
        regions.measure(0, 0);
        regions.layout(0, 0, 800, 60);
        // Position 1 is a region; picking it narrows the grid from three titles to one.
        regions.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void splashFallsBackToTheCachedSectionsWhenTheListIsNoArray() throws Exception {
        waitForStarted(Robolectric.buildActivity(IndexActivity.class).setup().get());
        // The moved address answers with a non-zero code and no data array, so the section list
        // cannot be read from it.
        server.createContext("/moved/", ex -> {
            byte[] body = "{\"code\":1,\"msg\":\"moved\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        app.bitmap.AppConfig.serverUrl = base + "moved/";
        // The first splash at 671 cached the sections; this splash must fall back to that cache
        // and still pass all seven.
        Intent intent = waitForStarted(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertEquals(7, ((Map<?, ?>) intent.getSerializableExtra("map_guide")).size());
    }

    private FtvFilterActivity openFilter() {
        Intent intent = new Intent().putExtra("classId", 14).setClassName("com.calvemex.android.iptv.arb.film", FtvFilterActivity.class.getName());
        return Robolectric.buildActivity(FtvFilterActivity.class, intent).setup().get();
    }

    @Test
    public void filterAppendsItsNextPageAsInsertedItems() throws Exception {
        secondLevel(1, false);
        // With 150 samples served, the first load shows 80 titles and the next page takes the
        // count to 153.
        serveSamples(150);
        FtvFilterActivity filter = openFilter();
        RecyclerView grid = filter.findViewById(R.id.filter_grid_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 80);
        List<String> inserted = new ArrayList<>();
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        filter.onReachEnd(0);
        waitFor(() -> grid.getAdapter().getItemCount() > 80);
        assertEquals(153, grid.getAdapter().getItemCount());
        // The observer sees one insertion of 73 items at position 80, so the page is appended, not
        // a full refresh of the grid.
        assertEquals("[80+73]", inserted.toString());
    }

    @Test
    public void filterHidesItsSpinnerWhenTheRequestFails() throws Exception {
        secondLevel(1, false);
        // The server has no handler for this path, so the request fails with 404, which the
        // activity shows as a toast.
        app.bitmap.AppConfig.filterUrl = base + "no-filter";
        FtvFilterActivity filter = openFilter();
        waitFor(() -> "Code:404".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Code:404", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, filter.findViewById(R.id.ftv_loading_image).getVisibility());
    }

    @Test
    public void filterDropsTheReplyOfARequestThatAClickReplaced() throws Exception {
        secondLevel(1, false);
        CountDownLatch clicked = new CountDownLatch(1), answered = new CountDownLatch(1);
        // This handler holds back the first load until the region click's reply has been shown;
        // the first reply has two titles and any later one has one, so the grid's count tells
        // which reply was applied.
        server.createContext("/filter", ex -> {
            // The first load (fresh=1) is answered only after the click's reply is shown.
            boolean first = ex.getRequestURI().getQuery().contains("fresh=1");
            try {
                // The ten-second limit keeps the server thread from blocking without end if the
                // click never happens.
                if (first) clicked.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the server thread can still see it.
                Thread.currentThread().interrupt();
            }
            byte[] body = ("{\"code\":0,\"data\":[{\"id\":1,\"name\":\"One\"}" + (first ? ",{\"id\":2,\"name\":\"Two\"}" : "") + "]}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            if (first) answered.countDown();
        });
        FtvFilterActivity filter = openFilter();
        RecyclerView grid = filter.findViewById(R.id.filter_grid_list);
        RecyclerView regions = filter.findViewById(R.id.filter_first_list);
        regions.measure(0, 0);
        regions.layout(0, 0, 800, 60);
        regions.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        clicked.countDown();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // After the held-back reply is sent, the pause and the idle let any late delivery reach
        // the grid; a count still at 1 shows the earlier request's reply was dropped.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
