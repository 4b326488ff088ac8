package com.nornenix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.calvemex.android.activity.SearchActivity;
import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.NewSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VodSearchTest extends VodTestBase {

    @Test
    public void keyboardSearchGroupsDecryptedHitsByCategory() throws Exception {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        search.searchInput.setText("HARBOUR");
        search.findViewById(R.id.search_linear_layout).performClick();
        waitFor(() -> !search.currentPrograms.isEmpty());
        assertEquals(2, search.categories.size());
        assertEquals(1, search.currentPrograms.size());
    }

    @Test
    public void letterGridSearchListsEveryHit() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchInput.setText("HARBOUR");
        search.findViewById(R.id.ll_mic).performClick();
        waitFor(() -> search.programs.size() > 0);
        assertEquals(2, search.programs.size());
    }

    @Test
    public void voiceSearchKeepsTheKnownCategories() throws Exception {
        Intent intent = new Intent().putExtra("keyword", "HARBOUR");
        Search_OnlineSpeechActivity voice = Robolectric.buildActivity(Search_OnlineSpeechActivity.class, intent).setup().get();
        ListView categories = voice.findViewById(R.id.list_search_LDFirstListViewSize);
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        assertEquals(1, categories.getAdapter().getCount());
    }
}
