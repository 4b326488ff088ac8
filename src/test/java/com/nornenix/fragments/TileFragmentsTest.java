/*
 * Hosts each tile fragment, filled from a prodata JSON string, in a FragmentActivity that records
 * its listener calls. The tests then check the tile texts and what a click does: the category
 * entry calls the host back, a film entry starts BaseVideoViewActivity with its VodProgram, and a
 * tile past the end of the list does nothing.
 */
package com.nornenix.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;

import java.util.ArrayList;
import java.util.List;

import callback.FragmentListener;
import listeners.OnFragmentInteractionListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under a plain Application, so the app's own Application subclass is not created here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TileFragmentsTest {
    /**
     * Each callback appends one line to calls, so a test compares the whole sequence through its
     * toString, as in "[category false]".
     */
    public static class Host extends FragmentActivity implements OnFragmentInteractionListener, FragmentListener {
        final List<String> calls = new ArrayList<>();
        public void showCategory(boolean childMode) { calls.add("category " + childMode); }
        public void onAuthCheck(boolean childMode) { calls.add("auth " + childMode); }
    }

    /**
     * Gives count entries: sid 1 is the category "Cat" and sids 2 to count are films named after
     * their sid, so json(3) gives Cat, Film2, Film3; a count below 2 gives the category alone.
     */
    static String json(int count) {
        StringBuilder s = new StringBuilder("{\"prodata\":[{\"sid\":1,\"name\":\"Cat\",\"iscate\":true}");
        for (int i = 2; i <= count; i++) s.append(",{\"sid\":").append(i).append(",\"name\":\"Film").append(i).append("\"}");
        return s.append("]}").toString();
    }

    /**
     * commitNow builds the fragment's views before it returns, and idling the main looper then
     * runs what the fragment posted, so the tiles are filled when the test reads them.
     */
    static Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static String text(Host host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the category tile calls showCategory(false) and sets MyApplication.currentTitle;
     * the second tile starts the player with sid 2 under the intent_param1 extra.
     */
    @Test
    public void sevenTileFragmentBuiltWithJsonShowsItsProgrammes() {
        SevenViewFragment fragment = new SevenViewFragment();
        fragment.jsonData = json(5);
        Host host = show(fragment);
        assertEquals("Cat", text(host, R.id.first_tx));
        assertEquals("Film4", text(host, R.id.fourth_tx));
        assertEquals("", text(host, R.id.fifth_tx));
        host.findViewById(R.id.first_frame).performClick();
        assertEquals("[category false]", host.calls.toString());
        assertEquals("Cat", MyApplication.currentTitle);
        host.findViewById(R.id.second_frame).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseVideoViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", ((VodProgram) started.getSerializableExtra("intent_param1")).getSid());
    }

    /**
     * Here the category card calls onAuthCheck(true) instead, and card3 starts the player without
     * adding a listener call.
     */
    @Test
    public void eightCardFragmentBuiltWithJsonShowsItsProgrammes() {
        EightViewFragment fragment = new EightViewFragment();
        fragment.jsonData = json(8);
        Host host = show(fragment);
        assertEquals("Film8", text(host, R.id.title8));
        host.findViewById(R.id.card1).performClick();
        host.findViewById(R.id.card3).performClick();
        assertEquals("[auth true]", host.calls.toString());
        assertEquals("3", ((VodProgram) shadowOf(host).getNextStartedActivity().getSerializableExtra("intent_param1")).getSid());
    }

    /**
     * Eleven entries for nine cards: the ninth card shows Film9, so the cards take entries in
     * order and the last two go unused.
     */
    @Test
    public void kidsCardFragmentFillsItsNineCardsFromALongerList() {
        KidsViewFragment fragment = new KidsViewFragment();
        fragment.jsonData = json(11);
        Host host = show(fragment);
        assertEquals("Film9", text(host, R.id.title9));
    }

    /**
     * Each fragment gets fewer programmes than it has tiles, and one tile past the end is clicked;
     * no host may then start an activity or get a callback.
     */
    @Test
    public void cardsPastTheLastProgrammeIgnoreClicks() {
        KidsViewFragment kids = new KidsViewFragment();
        kids.jsonData = json(3);
        Host host = show(kids);
        host.findViewById(R.id.card5).performClick();
        OtherViewFragment other = new OtherViewFragment();
        other.jsonData = json(5);
        Host otherHost = show(other);
        otherHost.findViewById(R.id.card_frame8).performClick();
        SevenViewFragment seven = new SevenViewFragment();
        seven.jsonData = json(5);
        Host sevenHost = show(seven);
        sevenHost.findViewById(R.id.sixth_frame).performClick();
        // RecViewFragment takes its JSON through the constructor, as titled groups each holding a
        // prolist.
        RecViewFragment rec = new RecViewFragment(0, "{\"prodata\":[{\"title\":\"New\",\"prolist\":[{\"sid\":1,\"name\":\"Film1\"},{\"sid\":2,\"name\":\"Film2\"}]}]}");
        Host recHost = show(rec);
        recHost.findViewById(R.id.tr_third_frame).performClick();
        for (Host h : new Host[]{host, otherHost, sevenHost, recHost}) {
            assertNull(shadowOf(h).getNextStartedActivity());
            assertEquals("[]", h.calls.toString());
        }
    }
}
