/*
 * Robolectric tests for three search screens, all run against the local catalogue server: keyboard
 * search in NewSearchActivity, letter-grid search in SearchActivity and voice search in
 * Search_OnlineSpeechActivity. Each test sets a keyword through the input field or an intent
 * extra, starts the search with a click or at setup, and uses waitFor until the reply has been
 * handled on the main looper. Paging tests first enlarge the catalogue with serveSamples, then
 * trigger loading of the next page through selectNearTheEndOfSamples. The error-path tests check
 * the latest toast and require the loading layout to be hidden and the loading flag cleared.
 */
package com.nornenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calvemex.android.activity.SearchActivity;
import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.Second_list_Model;
import com.calvemex.android.newhome.NewSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class VodSearchTest extends VodTestBase {

    @Test
    public void keyboardSearchGroupsDecryptedHitsByCategory() throws Exception {
        // HARBOUR matches two programmes, each in its own category. The current list is expected
        // to hold only one of them.
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        search.searchInput.setText("HARBOUR");
        search.findViewById(R.id.search_linear_layout).performClick();
        waitFor(() -> !search.currentPrograms.isEmpty());
        assertEquals(2, search.categories.size());
        assertEquals(1, search.currentPrograms.size());
    }

    /** Serves `count` sample movies, searches them and selects the 99th of the first 100 hits, which asks for the next page. */
    private NewSearchActivity selectNearTheEndOfSamples(int count) throws Exception {
        // serveSamples restarts the server on a new port and updates the search address, so it has
        // to run before the activity is built.
        serveSamples(count);
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        search.searchInput.setText("SAMPLE");
        search.findViewById(R.id.search_linear_layout).performClick();
        // The first page is expected to be exactly 100 hits, so the selection below lands two
        // places from its end.
        waitFor(() -> search.allResults.size() == 100);
        GridView grid = search.findViewById(R.id.result_grid_view);
        grid.requestFocus();
        // Calling the listener directly with position 98 acts as moving the selection to the 99th
        // hit of the focused grid.
        search.itemSelectedListener.onItemSelected(grid, null, 98, 98);
        return search;
    }

    @Test
    public void scrollingNearTheEndFetchesTheNextPage() throws Exception {
        NewSearchActivity search = selectNearTheEndOfSamples(150);
        waitFor(() -> search.allResults.size() > 100);
        // With 150 samples, the second page should add exactly the remaining 50. 150 distinct
        // titles means no hit was repeated or skipped across the two pages.
        assertEquals(150, search.allResults.stream().map(p -> p.getTitle()).distinct().count());
        assertEquals(150, search.currentPrograms.size());
    }

    @Test
    public void letterGridSearchListsEveryHit() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchInput.setText("HARBOUR");
        search.findViewById(R.id.ll_mic).performClick();
        waitFor(() -> search.programs.size() > 0);
        // The letter-grid screen keeps both HARBOUR hits in a single list, without splitting them
        // by category.
        assertEquals(2, search.programs.size());
    }

    @Test
    public void voiceSearchShowsEachHitUnderItsCategory() throws Exception {
        // "IGHT": the movie Harbour Lights, the series Night Shift and the short drama (a series) Harbour Nights.
        Intent intent = new Intent().putExtra("keyword", "IGHT");
        Search_OnlineSpeechActivity voice = Robolectric.buildActivity(Search_OnlineSpeechActivity.class, intent).setup().get();
        ListView categories = voice.findViewById(R.id.list_search_LDFirstListViewSize);
        // The category adapter only appears once the reply has been handled, so the wait needs
        // both a non-null adapter and a non-empty count.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        assertEquals(2, categories.getAdapter().getCount());
        // Movies are listed before series, and the short drama counts as a series, so three hits
        // give only two categories.
        assertEquals(voice.getString(R.string.movie), ((Second_list_Model) categories.getAdapter().getItem(0)).getName());
        assertEquals(voice.getString(R.string.series), ((Second_list_Model) categories.getAdapter().getItem(1)).getName());
        GridView hits = voice.findViewById(R.id.gridview_search_GridView);
        // The hit grid shows the first category, which holds the one movie.
        assertEquals(1, hits.getAdapter().getCount());
    }

    @Test
    public void anEmptyLastPageHidesTheLoadingLayout() throws Exception {
        // With exactly 100 samples, the first page is full, so the next-page request finds nothing
        // and is expected to end with the "No More" toast.
        NewSearchActivity search = selectNearTheEndOfSamples(100);
        waitFor(() -> "No More".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.loadingLayout.getVisibility());
        // The loading flag must be cleared as well as the layout hidden.
        assertFalse(search.loading);
    }

    @Test
    public void aReplyThatIsNotBase64HidesTheLoadingLayout() throws Exception {
        // This handler returns HTML with status 200, a reply body that is not Base64 and so cannot
        // be decoded as a search result.
        server.createContext("/busy/", ex -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        // The search address is replaced after startServer has set it, so the activity built next
        // sends its request to /busy/.
        app.bitmap.AppConfig.searchUrl = base + "busy/";
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        search.searchInput.setText("HARBOUR");
        search.findViewById(R.id.search_linear_layout).performClick();
        waitFor(() -> "Load More 500...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.loadingLayout.getVisibility());
        assertFalse(search.loading);
    }

    @Test
    public void aNewLetterGridSearchWithoutHitsShowsTheEmptyView() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchInput.setText("HARBOUR");
        search.findViewById(R.id.ll_mic).performClick();
        waitFor(() -> search.programs.size() > 0);
        // A second search with no hits must clear the two earlier results and show the empty view.
        search.searchInput.setText("QQQQ");
        search.findViewById(R.id.ll_mic).performClick();
        // The loading icon is hidden once the second request has been handled, so its GONE state
        // marks the end of that request.
        waitFor(() -> search.loadingIcon.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        assertEquals(0, search.programs.size());
    }
}
