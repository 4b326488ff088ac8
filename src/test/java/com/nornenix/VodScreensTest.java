/*
 * Robolectric tests that drive single screens of the app against the local catalogue server that
 * VodTestBase starts for each test. Each test builds an activity with Robolectric, clicks its
 * views or calls its callbacks, and then checks view text, the result or started intents recorded
 * by the activity's shadow, stored preferences or the programme repository. Steps that wait on
 * network replies or downloads use waitFor, which runs the paused main looper until a condition
 * holds. One test changes the default locale and restores it in a finally block, so later tests in
 * the same JVM keep the original locale.
 */
package com.nornenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoProvider;

import com.calvemex.android.activity.DisclaimerActivity;
import com.calvemex.android.activity.HistoryActivity;
import com.calvemex.android.activity.WangluoceshiActivity;
import com.calvemex.android.iptv.arb.film.R;
import com.ev.player.model.VodProgram;
import com.nornenix.activity.IntroDuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import prefs.PrefUtil;

public class VodScreensTest extends VodTestBase {

    @Test
    public void favouritesGridDeletesAnEntryInEditMode() throws Exception {
        // A bare Activity serves only as a Context, so the two rows can be stored before
        // HistoryActivity is built and loads them during setup.
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        for (String sid : new String[]{"5001", "5002"}) {
            VodProgram p = new VodProgram(sid, "Programme " + sid, base + "img/p" + sid + ".png", "14");
            DaoProvider.getVodProgramRepository(ctx).insert(p);
        }
        // With the "index" extra set to 1, this screen is expected to list both stored programmes,
        // as the count of 2 below requires.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("index", 1)).setup().get();
        RecyclerView grid = history.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Edit mode has to be on before the item click, because the test expects the click on
        // position 0 to remove that entry.
        history.findViewById(R.id.edit_button).performClick();
        history.onItemClick(0);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The repository is checked as well as the adapter, so the removal has to reach storage
        // and not just the on-screen list.
        assertEquals(1, DaoProvider.getVodProgramRepository(ctx).findAll(VodProgram.class).size());
    }

    @Test
    public void introShowsTheFilmDetails() {
        // The intro screen must show the "name" and "detail" extras word for word in its title and
        // detail views.
        Intent intent = new Intent().putExtra("name", "Harbour Lights").putExtra("detail", "A pilot finds her way home.");
        IntroDuctionActivity intro = Robolectric.buildActivity(IntroDuctionActivity.class, intent).setup().get();
        assertEquals("Harbour Lights", ((TextView) intro.findViewById(R.id.tv_imftitle)).getText().toString());
        assertEquals("A pilot finds her way home.", ((TextView) intro.findViewById(R.id.tv_director_actors_detail)).getText().toString());
    }

    @Test
    public void agreeingToTheDisclaimerIsStoredAndReturned() {
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // A single click on agree must do three things: set RESULT_OK, put true in the "result"
        // extra and store the isAgreeDisclaimer preference.
        disclaimer.findViewById(R.id.agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(disclaimer).getResultCode());
        // The default of false makes a missing "result" extra fail the test.
        assertTrue(shadowOf(disclaimer).getResultIntent().getBooleanExtra("result", false));
        // The stored value is compared with Boolean.TRUE, so only a Boolean true stored under that
        // key passes.
        assertEquals(Boolean.TRUE, PrefUtil.get(disclaimer, "isAgreeDisclaimer", false));
    }

    @Test
    public void networkTestReportsWhenThePingEnds() throws Exception {
        WangluoceshiActivity test = Robolectric.buildActivity(WangluoceshiActivity.class).setup().get();
        String finished = test.getString(R.string.wangluodwancheng);
        String ok = test.getString(R.string.wangluookzhong);
        // Either status string is accepted. If neither shows up within waitFor's 500 rounds of 20
        // ms, the assertion below fails.
        waitFor(() -> test.statusText.getText().toString().equals(finished) || test.statusText.getText().toString().equals(ok));
        String shown = test.statusText.getText().toString();
        assertTrue(shown.equals(finished) || shown.equals(ok));
    }

    @Test
    public void updateDownloadIsHandedToTheInstaller() throws Exception {
        // A guide reply with code 0 and an empty data array, plus an empty map_guide, lets the
        // home screen start with no guide entries.
        Intent guide = new Intent().putExtra("list_guide", "{\"code\":0,\"data\":[],\"msg\":\"success\"}")
                .putExtra("map_guide", new java.util.HashMap<Integer, String>());
        com.nornenix.activity.FtvHomeActivity home = Robolectric.buildActivity(com.nornenix.activity.FtvHomeActivity.class, guide).setup().get();
        // The MESSAGE broadcast carries the update. The assertion below expects pkgname "film" and
        // version "1" to be saved as film_1.apk in the files directory, and it passes an empty
        // md5.
        home.sendBroadcast(new Intent(constant.AppConstants.Action.MESSAGE).putExtra("url", base + "apk/1.apk")
                .putExtra("version", "1").putExtra("pkgname", "film").putExtra("md5", ""));
        // Once the download finishes, the screen first asks for the unknown-sources setting,
        // because the shadow package manager does not yet allow package installs.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        assertTrue(new java.io.File(home.getFilesDir(), "film_1.apk").length() > 0);
        // The install permission is granted and the settings result is returned with
        // ApkInstaller's request code. The screen is then expected to start an ACTION_VIEW install
        // with a content URI.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        home.onActivityResult(helper.ApkInstaller.REQUEST_CODE, Activity.RESULT_OK, null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void diagnosticsCountPeersAndMeasureTheSpeed() throws Exception {
        com.calvemex.android.model.OneKey key = new com.calvemex.android.model.OneKey();
        key.setServerPort(8902);
        key.setStreamId("stream1");
        // testUrls is set by reflection to one speed-test address on the local server, so the
        // measurement stays inside the test.
        java.lang.reflect.Field urls = key.getClass().getDeclaredField("testUrls");
        urls.setAccessible(true);
        urls.set(key, java.util.Arrays.asList(base + "media/speedtest-50.wav?s=20"));
        com.calvemex.android.activity.OneKeyCruiseActivity cruise = Robolectric.buildActivity(
                com.calvemex.android.activity.OneKeyCruiseActivity.class, new Intent().putExtra("OneKey", key)).setup().get();
        // Straight after setup, the connection count shows the formatted string with 0.
        assertEquals(cruise.getString(R.string.fmt_conn_count, 0), cruise.connCountText.getText().toString());
        String finished = cruise.getString(R.string.speed_test_2);
        // contentEquals compares the CharSequence from getText without converting it first. The
        // Mbps check then requires an average to have been written.
        waitFor(() -> finished.contentEquals(cruise.speedText.getText()));
        assertEquals(finished, cruise.speedText.getText().toString());
        assertTrue(cruise.avgSpeedText.getText().toString().endsWith("Mbps"));
    }

    @Test
    public void disagreeingToTheDisclaimerClosesAndReportsIt() {
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // Disagreeing must finish the screen with RESULT_CANCELED. The default of true makes a
        // missing "result" extra fail.
        disclaimer.findViewById(R.id.disagree).performClick();
        assertTrue(disclaimer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(disclaimer).getResultCode());
        assertEquals(false, shadowOf(disclaimer).getResultIntent().getBooleanExtra("result", true));
    }

    @Test
    public void diagnosticsNeedleMovesWhereTheDecimalMarkIsAComma() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // In the German locale, numbers are formatted with a comma as the decimal mark. The test
        // requires the dashboard needle to move above 0 even so.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            com.calvemex.android.model.OneKey key = new com.calvemex.android.model.OneKey();
            java.lang.reflect.Field urls = key.getClass().getDeclaredField("testUrls");
            urls.setAccessible(true);
            urls.set(key, java.util.Arrays.asList(base + "media/speedtest-51.wav?s=20"));
            com.calvemex.android.activity.OneKeyCruiseActivity cruise = Robolectric.buildActivity(
                    com.calvemex.android.activity.OneKeyCruiseActivity.class, new Intent().putExtra("OneKey", key)).setup().get();
            String finished = cruise.getString(R.string.speed_test_2);
            waitFor(() -> finished.contentEquals(cruise.speedText.getText()) && cruise.dashboardView.getVelocity() > 0);
            assertTrue(cruise.dashboardView.getVelocity() > 0);
        } finally {
            // The locale is restored in finally, so a failed assertion cannot leave the German
            // locale set for later tests.
            java.util.Locale.setDefault(locale);
        }
    }
}
