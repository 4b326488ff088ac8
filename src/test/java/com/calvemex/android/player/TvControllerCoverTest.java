/*
 * Robolectric tests that drive the player activity opened for programme "5010" ("Red Umbrella")
 * through its controller cover: going full screen and back, voice broadcasts that pick episodes,
 * the key menu's episode, subtitle and zoom options, the subtitle panel, and an event with no
 * episode address. PlayerTestSupport serves the media and records each requested path in
 * support.media, so a test learns which episode is playing by waiting for that episode's file key.
 * setUp starts the support, sets up the network with wifi(), launches the activity, and waits for
 * episode 1's request, so every test begins with playback under way.
 */
package com.calvemex.android.player;

import static com.calvemex.android.player.PlayerTestSupport.launch;
import static com.calvemex.android.player.PlayerTestSupport.waitFor;
import static com.calvemex.android.player.PlayerTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvemex.android.iptv.arb.film.R;

import tv.player.cover.TvControllerCover;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TvControllerCoverTest {
    private final PlayerTestSupport support = new PlayerTestSupport();
    private BaseVideoViewActivity activity;

    @Before
    public void setUp() throws Exception {
        support.start();
        wifi();
        activity = launch("5010", "Red Umbrella").get();
        waitFor(() -> support.media.containsKey("/media/p5010_1.wav"));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Sends the same broadcast a voice result would, with the command type and an index as extras;
     * the activity reacts on its own receiver, so tests wait on media requests rather than
     * checking at once.
     */
    private void voice(int type, int index) {
        activity.sendBroadcast(new Intent("etv.ai.playerresult").putExtra("type", type).putExtra("index", index));
    }

    @Test
    public void theVideoGoesFullScreenAndBackComesBackToTheDetail() {
        activity.findViewById(R.id.alfl_video_container).performClick();
        assertTrue(activity.fullScreen);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_the_drama_push).getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.fullScreen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_the_drama_push).getVisibility());
    }

    @Test
    public void voiceCommandsPickEpisodesAndNextFollowsThePickedOne() {
        // Each wait expects the next file: (4, 0) moves from 1 to 2, (16, 4) asks for 4, then (4,
        // 0) again must move to 5, not 3, so the follow-up counts from the picked episode.
        voice(4, 0);
        waitFor(() -> support.media.containsKey("/media/p5010_2.wav"));
        voice(16, 4);
        waitFor(() -> support.media.containsKey("/media/p5010_4.wav"));
        voice(4, 0);
        waitFor(() -> support.media.containsKey("/media/p5010_5.wav"));
        assertEquals("5", activity.dataSource.getPlayingPos());
    }

    @Test
    public void theMenuHighlightsThePlayingEpisodePlaysThePickedOneAndZooms() {
        voice(4, 0);
        waitFor(() -> support.media.containsKey("/media/p5010_2.wav"));
        activity.findViewById(R.id.alfl_video_container).performClick();
        waitFor(() -> activity.videoView.isInPlaybackState());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        TvControllerCover cover = activity.keyEventCover;
        waitFor(() -> cover.menuList.getChildCount() > 0);
        cover.menuList.getChildAt(0).requestFocus();
        waitFor(() -> cover.optionList.getChildCount() == 5);
        // The playing episode's row is the one highlighted (playback may have moved on by itself).
        int playing = (Integer) cover.optionAdapter.episodePair.first;
        assertEquals(cover.optionAdapter.episodePair.second, String.valueOf(playing + 1));
        assertTrue(cover.optionList.getChildAt(playing).isActivated());
        // Clearing the recorded paths means the following wait can only succeed on a request made
        // after the click.
        support.media.clear();
        // Clicks whichever of the first two rows is not playing, so the pick always asks for a
        // different file.
        cover.optionList.getChildAt(playing == 0 ? 1 : 0).performClick();
        // The pick also rebuilds the menu; its rows are laid out again before one is focused.
        waitFor(() -> support.media.containsKey(playing == 0 ? "/media/p5010_2.wav" : "/media/p5010_1.wav") && !cover.menuList.isLayoutRequested());
        // The last menu row is Zoom; its third option is 4:3.
        cover.menuList.getChildAt(cover.menuList.getChildCount() - 1).requestFocus();
        waitFor(() -> cover.optionList.getChildCount() == 4);
        cover.optionList.getChildAt(2).performClick();
        View picture = activity.videoView.getRender().getRenderView();
        // Checks a 4:3 shape by cross-multiplying: 720 by 540 gives 2160 and 2160. The tolerance
        // of 8 allows for integer rounding of the laid-out size.
        waitFor(() -> Math.abs(picture.getLayoutParams().width * 3 - picture.getLayoutParams().height * 4) < 8);
    }

    @Test
    public void theEpisodesSubtitlesShowTheirCuesAndTheSettingsEntryOpensThePanel() {
        activity.findViewById(R.id.alfl_video_container).performClick();
        waitFor(() -> activity.videoView.isInPlaybackState());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        TvControllerCover cover = activity.keyEventCover;
        waitFor(() -> cover.menuList.getChildCount() > 1);
        // Row 1 of the menu must be the subtitle entry before it is focused, so a change in menu
        // order fails here and not later with a wrong option count.
        assertEquals(activity.getString(R.string.menu_subtitle), ((app.menu.BaseMenuItem) cover.menuAdapter.getItem(1)).getTitle());
        cover.menuList.getChildAt(1).requestFocus();
        // Off, the programme's two languages, and the settings entry.
        waitFor(() -> cover.optionList.getChildCount() == 4);
        // Paused at 3 s (this host's audio plays faster than its clock): the second of the five cues.
        activity.videoView.pause();
        activity.videoView.seekTo(3000);
        // Row 1 is the first language after Off; the cue text shows the title, the language and
        // the cue's place among the five.
        cover.optionList.getChildAt(1).performClick();
        waitFor(() -> cover.subtitleView.getText().toString().endsWith("(English) 2/5"));
        assertTrue(cover.subtitleView.getText().toString().startsWith("Red Umbrella, episode "));
        cover.optionList.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, cover.subtitleSetup.getVisibility());
    }

    @Test
    public void theSubtitlePanelShiftsTheLineAndShowsTheOffset() {
        View panel = activity.findViewById(R.id.subtitle_setup);
        View line = activity.findViewById(R.id.subtitle_view);
        int margin = ((RelativeLayout.LayoutParams) line.getLayoutParams()).bottomMargin;
        panel.findViewById(R.id.iv_subbtil_time_up).performClick();
        // One press on the up button raises the line by 10 pixels of bottom margin.
        assertEquals(margin + 10, ((RelativeLayout.LayoutParams) line.getLayoutParams()).bottomMargin);
        panel.findViewById(R.id.iv_subbtil_time_right3).performClick();
        panel.findViewById(R.id.iv_subbtil_time_left2).performClick();
        // The offset from the two shift presses is shown signed with two decimals and an "s"
        // suffix.
        assertEquals("+0.90s", ((TextView) panel.findViewById(R.id.tv_subbtil_time)).getText().toString());
    }

    @Test
    public void anEmptyEpisodeAddressShowsTheUpdatingMessageAndStopsThePlayer() {
        Bundle none = null;
        // The event is posted with no extras bundle; the test then expects the info text, a hidden
        // retry button and player state 5.
        activity.dataProvider.postPlayerEvent(-2, none);
        TextView info = activity.findViewById(R.id.info);
        assertEquals("資源更新中...", info.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.retry).getVisibility());
        assertEquals(5, activity.videoView.getState());
    }
}
