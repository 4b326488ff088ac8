/*
 * Exercises the live TV screen and the home menu: remote keys, long presses, the channel menu,
 * favourites, the lock code, a volume drag, and the home buttons. home() logs in with the reply
 * that skips to registration and loads the channels. liveTv() gives the user days, clicks live and
 * builds MainActivity from the intent that click started. playing() reads the URI of the player's
 * current item, which is how most tests see which channel plays. LiveTestBase resets the shared
 * static state before each test, so tests set only what they need.
 */
package com.bx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bx.live.activity.HomeActivity;
import com.bx.live.activity.MainActivity;
import com.bx.live.activity.SettingsActivity;
import com.bx.live.fragment.MenuListFragment;
import com.bx.live.fragment.PersonFragment;
import com.bx.live.model.ChannelBean;
import com.bx.live.sql.FavBean;
import com.calvemex.android.activity.WangluoceshiActivity;
import com.calvemex.android.model.Main_model;
import com.nornenix.activity.FtvSecondActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.bitmap.AppConfig;

public class LiveTvTest extends LiveTestBase {

    private HomeActivity home() throws Exception {
        // This auth reply leaves remainingDays at the base's "0" (refusedRenewalCodeIsShown checks
        // this), so tests that open live TV set days afterwards.
        server.replies.put("/auth", ex -> "{\"flag\":2,\"code\":-5}");
        return loadChannelsAndHome(startLauncher());
    }

    /** Behind the login with days left (as a login sets them): the home menu opens live TV. */
    private MainActivity liveTv() throws Exception {
        HomeActivity home = home();
        // With "0", the live click is refused, as liveTvNeedsActivationDays shows.
        MyApplication.remainingDays = "30";
        home.liveLayout.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the screen posted while starting, so the first channel is already loaded.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String playing(MainActivity main) {
        return main.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void liveTvNeedsActivationDays() throws Exception {
        HomeActivity home = home();
        home.liveLayout.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // No activity is started; the refusal comes only as this toast.
        assertEquals("抱歉，啟動碼已過期。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveTvPlaysTheStartChannelAndSwitchesWithTheRemote() throws Exception {
        MainActivity main = liveTv();
        // The played URL is the channel's L1 address with the device mac and a pass appended as
        // query parameters.
        assertTrue(playing(main), playing(main).startsWith(LiveServer.BASE + "ch11.ts?mac=" + MyApplication.mac + "&pass="));
        // DOWN and UP switch channels right after the player opens, and again after the menu was shown and closed.
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // idleFor moves the clock so a delayed switch runs; DOWN goes from 11 to 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(playing(main), playing(main).startsWith(LiveServer.BASE + "ch12.ts"));
        // ENTER shows the control panel and Back hides it; UP then returns to 11, so key switching
        // still works after the panel.
        main.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(visible(main.controlPanel));
        main.onBackPressed();
        assertFalse(visible(main.controlPanel));
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(playing(main), playing(main).startsWith(LiveServer.BASE + "ch11.ts"));
    }

    @Test
    public void longPressOkTogglesTheFavourite() throws Exception {
        MainActivity main = liveTv();
        main.onKeyLongPress(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The first long press adds the playing channel 11 to favourites and the second removes
        // it.
        assertEquals("11", MyApplication.favSqliteUtils.queryFavAll().get(0).getChannelId());
        main.onKeyLongPress(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(MyApplication.favSqliteUtils.queryFavAll().isEmpty());
        // Held OK as the system hands it over: the first down starts tracking, its long-press repeat toggles.
        KeyEvent.DispatcherState keys = new KeyEvent.DispatcherState();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        down.dispatch(main, keys, main);
        // KeyEvent.dispatch calls onKeyLongPress for a repeat flagged FLAG_LONG_PRESS only if the
        // first down's handler started tracking, so this checks that MainActivity tracks
        // DPAD_CENTER downs.
        KeyEvent.changeTimeRepeat(down, down.getEventTime() + 500, 1, KeyEvent.FLAG_LONG_PRESS).dispatch(main, keys, main);
        assertEquals("11", MyApplication.favSqliteUtils.queryFavAll().get(0).getChannelId());
    }

    @Test
    public void menuLocatesTheChannelAtOnceAndListsEachCategoryOnce() throws Exception {
        MainActivity main = liveTv();
        MenuListFragment menu = main.menuFragment;
        menu.locateChannel(MyApplication.getInstance().channelsById.get(12));
        // Channel 12 is second in its category, so it is located at index 1 without a delay.
        assertEquals(1, menu.playingChannelIndex);
        // The menu's view is made again (detached and attached back).
        main.getSupportFragmentManager().beginTransaction().detach(menu).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(menu).commitNow();
        assertEquals(MyApplication.getInstance().types.size(), menu.typeList.size());
    }

    @Test
    public void favouritesTabRowsPlayTheirChannels() throws Exception {
        MainActivity main = liveTv();
        // Opens the panel that holds personFragment and, as the later test shows, the activation
        // code form.
        main.applyPanel(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        PersonFragment person = main.personFragment;
        MyApplication.favSqliteUtils.addFav(new FavBean("12", "ch12", "", "002"));
        person.showPanel(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Favourites load in the background, so the test waits for the adapter to hold the one
        // row.
        LiveServer.waitFor(() -> person.favAdapter.getCount() == 1);
        // Removed elsewhere and the tab reloaded: the row still shown plays its channel.
        MyApplication.favSqliteUtils.deleteFav("12");
        person.showPanel(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LiveServer.waitFor(() -> visible(person.emptyHintView));
        person.favList.performItemClick(null, 0, 0);
        assertTrue(playing(main), playing(main).contains("ch12"));
    }

    @Test
    public void withNoSavedChannelLiveTvSurvivesLeavingAndComingBack() throws Exception {
        HomeActivity home = home();
        MyApplication.remainingDays = "30";
        home.liveLayout.performClick();
        // Clearing currentChannel before the screen is built stands for a start with no saved
        // channel; after the lifecycle round trip nothing plays and nothing fails.
        MyApplication.currentChannel = null;
        ActivityController<MainActivity> live = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        live.pause().stop().restart().resume();
        assertNull(live.get().player.getCurrentMediaItem());
    }

    @Test
    public void fourDigitCodeUnlocksTheLockedChannels() throws Exception {
        MainActivity main = liveTv();
        // In VIP mode with nothing unlocked, a channel marked cr is not played.
        AppConfig.vipMode = true;
        AppConfig.crUnlocked = false;
        ChannelBean locked = MyApplication.getInstance().channelsById.get(22);
        locked.setCr(true);
        main.onChannelChanged(locked, false);
        assertFalse(playing(main).contains("ch22"));

        main.applyPanel(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        EditText code = main.findViewById(R.id.activation_code_input);
        // A two-digit code leaves channels locked; the four-digit code unlocks them, after which
        // the same channel plays.
        code.setText("12");
        main.findViewById(R.id.activation_btn).performClick();
        assertFalse(AppConfig.crUnlocked);
        code.setText("1234");
        main.findViewById(R.id.activation_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.crUnlocked);
        main.onChannelChanged(locked, false);
        assertTrue(playing(main).contains("ch22"));
    }

    @Test
    public void dragOnTheRightRaisesTheVolume() throws Exception {
        MainActivity main = liveTv();
        // The size is set directly so the gesture has a view size to measure against. x 800 lies
        // in the right part of 960. The two 20-pixel upward moves (400 to 380 to 360) raise the
        // volume one step, from 5 to 6.
        main.viewWidth = 960;
        main.viewHeight = 540;
        main.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 400, 0);
        main.onDown(down);
        main.onScroll(down, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 800, 380, 0), 0, 20);
        main.onScroll(down, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 800, 360, 0), 0, 20);
        assertEquals(6, main.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void shortDramaOpensItsCatalogue() throws Exception {
        HomeActivity home = home();
        MyApplication.remainingDays = "30";
        // The catalogue JSON for class 39 is placed ahead of time, so the drama click opens
        // FtvSecondActivity with classId 39.
        Main_model.Second_Info.put(39, "{\"speList\":[{\"id\":1,\"name\":\"a\"}]}");
        home.dramaLayout.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FtvSecondActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(39, intent.getIntExtra("classId", 0));
    }

    @Test
    public void refusedRenewalCodeIsShown() throws Exception {
        HomeActivity home = home();
        // The renewal server refuses with code -2.
        server.replies.put("/xufei", ex -> "{\"code\":-2}");
        home.authCodeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The renewal dialog is a platform fragment found by its tag "CustomDialog".
        View dialog = home.getFragmentManager().findFragmentByTag("CustomDialog").getView();
        ((EditText) dialog.findViewById(R.id.auth_code_input)).setText("CARD1234");
        dialog.findViewById(R.id.auth_code_submit).performClick();
        // Waits for the exact refusal toast. The card is sent as cardnum with the user name, and
        // the days stay "0".
        LiveServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals("卡号不存在"));
        assertEquals("卡号不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /xufei?cardnum=CARD1234&uname=")));
        assertEquals("0", MyApplication.remainingDays);
    }

    @Test
    public void refusedPhoneBindingIsShown() throws Exception {
        server.replies.put("/bind", ex -> "{\"code\":1,\"message\":\"refused\"}");
        // A pending bind with an encrypted scan payload makes the home send GET /bind after login;
        // the refusal message reaches the dialog's "msg" argument.
        AppConfig.bindPending = true;
        AppConfig.scanPayload = LiveServer.encrypt("AES_KEY_16_BYTES", "{\"token\":\"t1\"}");
        HomeActivity home = home();
        LiveServer.waitFor(() -> home.getFragmentManager().findFragmentByTag("CustomDialog") != null);
        assertEquals("refused", home.getFragmentManager().findFragmentByTag("CustomDialog").getArguments().getString("msg"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /bind?data=")));
        assertEquals("0", MyApplication.remainingDays);
    }

    @Test
    public void contactSettingsAndHelpOpen() throws Exception {
        HomeActivity home = home();
        home.contactButton.performClick();
        // Contact shows a dialog, settings and help start their activities, and SettingsActivity
        // itself opens the system settings once it is set up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        home.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.helpButton.performClick();
        assertEquals(WangluoceshiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
