/*
 * Runs a remote-control playback overlay on top of a player. It shows the title, position,
 * duration, buffer level and a transfer-status line, and it turns D-pad keys, seek-bar drags,
 * button clicks and broadcast intents into play, pause, seek, episode and menu actions. Every seek
 * goes through scheduleSeek, which updates the UI at once and posts seekRunnable after 500 ms, so
 * quick repeated presses add up in seekTarget and become one seek. A main-looper Handler hides the
 * control panel ten seconds after scheduleHide. A two-level menu, with categories in menuList and
 * choices in optionList, is built lazily in showMenuList and driven by the item listeners wired in
 * bindListeners.
 */
package tv.player.cover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.tordarel.DLBT.DLBT_DOWNLOAD_STATE;
import cn.tordarel.p2ptrans.P2PTrans;
import cn.tordarel.utils.common.DLString;
import cn.tordarel.utils.common.Debuger;
import cn.tordarel.utils.common.Utils;

import com.avery.subtitle.widget.SimpleSubtitleView;
import com.ev.player.model.DramaViewInfo;
import com.ev.player.view.SetUpSubTitleView;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.ItemDatas;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.io.Serializable;
import java.util.List;

import app.menu.AudioTrackItem;
import app.menu.BaseMenuItem;
import app.database.DramaViewInfoRepository;
import app.image.DisplayUtils;
import app.playback.TorrentPlaybackController;
import app.utils.StringUtils;
import app.utils.TipsPrefs;
import app.async.AsyncExecutor;
import app.task.AsyncStreamTask;
import event.BundleFactory;
import debug.DebugLog;
import m3.SubTitleCallBack;
import player.PlayerStateGetter;
import playlist.IconItemAdapter;
import common.DeviceUtils;
import util.StringUtil;
import format.TimeFormat;
import app.log.Logger;

public class TvControllerCover extends PlayerCoverBase implements View.OnClickListener, View.OnFocusChangeListener, OnTimerUpdateListener {
    public TextView titleText, currentTimeText, durationTextView, speedText;
    public ImageButton playButton, nextButton, prevButton, menuButton;
    public SeekBar progressBar;
    public SeekBar bufferBar;
    public View rootBar, controlPanel, menuPanel, bufferView, lockButton;
    public ImageView closeButton;
    /**
     * Set through setPlayerControl and used for episode changes and replays; the broadcast and
     * menu paths call it directly or check it for null.
     */
    public TorrentPlaybackController playerControl;
    public TvRecyclerView optionList;
    public TvRecyclerView menuList;
    public PlayerResultReceiver resultReceiver;
    /**
     * Format for position and duration text, chosen by TimeFormat.getPattern from the duration. It
     * is set to null when a new data source arrives, so the next timer tick recomputes it.
     */
    public String timePattern;
    /**
     * Last position shown, in milliseconds; updateCurrentTime compares each new value with it to
     * detect forward jumps.
     */
    public int currentTime;
    public PlayerStateGetter player;
    public DataSource dataSource;
    public List<AudioTrackItem> audioTracks;

    /**
     * Message code that the handler treats as "hide the controls"; scheduleHide removes and
     * requeues messages with this code.
     */
    public final int hideMessage = 101;
    /**
     * Value handleKeyUp returns unless it closed the menu panel, in which case it returns -100.
     */
    public int defaultResult = 100;
    /**
     * Latest buffer percentage from the timer, reset to 0 on a new source; it drives the buffer
     * bar's secondary progress and the 80 percent check in updateDurationBar.
     */
    public int bufferPercent;
    public SimpleSubtitleView subtitleView;
    /**
     * Cached record looked up by stream id; it is fetched again only when the current source's
     * stream id differs from the cached one.
     */
    public DramaViewInfo dramaInfo;
    /**
     * Updated only by the -99031 status event (4 sets it true, 3 sets it false); the center key,
     * play button and broadcasts use it to choose between pause and play.
     */
    public boolean isPlaying;
    public List<ContentInfo.OtherUrl> clarityList;
    public Handler handler;
    /**
     * Gate for onTimerUpdate. scheduleSeek clears it so timer ticks carrying the old position
     * don't overwrite the previewed target; the ready and seek-complete events set it again.
     */
    public boolean isReady = false;
    public boolean isLargeText = false;
    public OnFavoriteRequestListener listener;
    /**
     * Becomes true after the first showMenuList call; later calls only make the lists visible.
     */
    public boolean isListInitialized = false;
    public IconItemAdapter menuAdapter;
    public IconItemAdapter optionAdapter;
    /**
     * Index and title of the chosen audio track. showMenuList passes whether it is null to
     * ItemDatas.getMenuList, and so does an episode change.
     */
    public Pair<Integer, String> selectedAudioTrack = null;
    public SetUpSubTitleView subtitleSetup;

    public TvControllerCover(Context context, OnFavoriteRequestListener eventListener) {
        super(context);
        // Bound to the main looper so setControlsVisible always runs on the UI thread, whichever
        // thread posts the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == hideMessage) {
                    DebugLog.log(getTag().toString(), "msg_delay_hidden...");
                    setControlsVisible(false);
                }
            }
        };
        listener = eventListener;
    }

    /**
     * Shows the target position right away, then waits 500 ms before seeking. Example: two right
     * presses within 500 ms from 60000 ms. The first press sets seekTarget to 75000 and posts the
     * runnable. The second press starts from seekTarget, not from the player, giving 90000; it
     * cancels the pending runnable and posts it again, so only one seek to 90000 happens.
     */
    private void scheduleSeek(int targetTime) {
        // Blocks timer ticks until the player reports readiness again, so the progress bar keeps
        // showing the target and not the old position.
        isReady = false;
        updateCurrentTime(targetTime);
        updateDurationBar(targetTime, getPlayer().getDuration());
        seekTarget = targetTime;
        // Removing before posting restarts the 500 ms window on every press, which is what merges
        // rapid presses into one seek.
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 500);
        setControlsVisible(true);
    }

    /**
     * Pending seek position in milliseconds, or -1 when none is pending; calculateSeekPosition
     * uses it as the base for relative seeks.
     */
    public int seekTarget = -1;

    @Override
    public void onPlayerBound() {
        super.onPlayerBound();
        player = getPlayer();
        if (player != null) subtitleView.bindToMediaPlayer(player);
        dataSource = (DataSource) getDataStore().get("data_source");
        showTitle(dataSource);
        registerResultReceiver();
    }

    /**
     * Hides the menu and subtitle setup panels; the root bar is hidden only when playback is not
     * running.
     */
    public void hideAllPanels() {
        if (menuPanel != null) {
            menuPanel.setVisibility(View.GONE);
        }
        if (subtitleSetup != null) {
            subtitleSetup.setVisibility(View.GONE);
        }
        if (rootBar != null) {
            if (!isPlaying)
                rootBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets super.onDetach still run.
        try {
            if (resultReceiver != null) {
                getContext().unregisterReceiver(resultReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * On the first call it sets spacing, sizes the items, creates both adapters with the current
     * selections and fills the category list. Example width: a 1920 px screen where 50 dp is 100
     * px gives (1920 - 100 - 180) / 8 = 205, so menu items are 225 px and option items 205 px.
     */
    public final void showMenuList() {
        if (!isListInitialized) {
            menuList.setSpacingWithMargins(20, 20);
            optionList.setSpacingWithMargins(20, 20);
            int width = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 50.0F) - 180) / 8;

            menuAdapter = new IconItemAdapter<>(getContext(), width + 20);
            optionAdapter = new IconItemAdapter<>(getContext(), width);
            // Selections are seeded before any data is set, so the first fill of the option list
            // can already mark the current track and subtitle.
            if (selectedAudioTrack != null) optionAdapter.setSelectedAudioTrack(selectedAudioTrack);
            Pair<Integer, String> setShowName = dataSource != null ? dataSource.getAutoPlaySubtitleShowName() : null;
            optionAdapter.setSelectedSubtitle(setShowName);
            menuAdapter.setDatas(ItemDatas.getMenuList(getContext(), dataSource, selectedAudioTrack == null));
            menuList.setAdapter(menuAdapter);
            menuList.setSelectedItemAtCentered(true);
            optionList.setAdapter(optionAdapter);
            isListInitialized = true;
        }
        menuList.setVisibility(View.VISIBLE);
        optionList.setVisibility(View.VISIBLE);
    }

    @Override
    public View createView(Context context) {
        // Inflates the layout and looks up every view. bindListeners must run after these lookups
        // because it dereferences the buttons, the seek bar and both lists.
        View view = View.inflate(context, R.layout.layout_tv_player_controller, null);
        titleText = view.findViewById(R.id.txtTitle);
        playButton = view.findViewById(R.id.btnPlay);
        currentTimeText = view.findViewById(R.id.currentTime);
        durationTextView = view.findViewById(R.id.duration);
        progressBar = view.findViewById(R.id.playProgress);
        bufferBar = view.findViewById(R.id.progressBuffer);
        controlPanel = view.findViewById(R.id.rlControlPanel);
        menuPanel = view.findViewById(R.id.rlMenuPanel);
        optionList = view.findViewById(R.id.rv_option);
        menuList = view.findViewById(R.id.rv_menu);
        subtitleSetup = view.findViewById(R.id.subtitle_setup);
        subtitleView = view.findViewById(R.id.subtitle_view);
        nextButton = view.findViewById(R.id.next);
        prevButton = view.findViewById(R.id.prev);
        closeButton = view.findViewById(R.id.player_close);

        closeButton.setOnClickListener(this);
        rootBar = view.findViewById(R.id.rootBar);
        bufferView = view.findViewById(R.id.player_bufferLayout);
        speedText = view.findViewById(R.id.speed_text);
        lockButton = view.findViewById(R.id.tv_bottom_lock);
        menuButton = view.findViewById(R.id.tv_menu_button);
        // The menu button is shown only on TV devices; elsewhere it keeps the layout's own
        // visibility.
        if (DeviceUtils.isTvDevice(getContext())) {
            menuButton.setVisibility(View.VISIBLE);
        }
        bindListeners();

        // The subtitle setup panel reports position moves, applied as 10 px bottom-margin steps in
        // moveSubtitle, and time offsets, passed to the subtitle view for calibration.
        subtitleSetup.setCallBack(new SubTitleCallBack() {
            @Override
            public void onAdjustPosition(boolean isMove) {
                moveSubtitle(isMove);
            }

            @Override
            public void onTimeOffsetChanged(long time) {
                subtitleView.calibrationTime(time);
            }
        });

        return view;
    }

    /**
     * Maps the "type" extra of each broadcast to a player action and uses "index" as its value:
     * seconds for seeks, a 1-based clip number for type 16. A missing extra reads as -1 and falls
     * to the default case.
     */
    public class PlayerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Debuger.printfError("MonitorService", "TvControllerCover");
            String action = intent.getAction();
            if (action.equals("etv.ai.playerresult")) {
                // Any exception from an action is caught and printed, so a failing command does
                // not escape onReceive.
                try {
                    int type = intent.getIntExtra("type", -1);
                    int value = intent.getIntExtra("index", -1);
                    switch (type) {
                        case 1:
                            // Types 1 and 2 seek forward or back by value seconds through the same
                            // debounced path as the D-pad; type 3 seeks to an absolute second.
                            seekRelative(true, value);
                            break;
                        case 2:
                            seekRelative(false, value);
                            break;
                        case 3:
                            seekToSeconds(value);
                            break;
                        case 4:
                            playerControl.playNextEpisode();
                            break;
                        case 5:
                            playerControl.playPreviousEpisode();
                            break;
                        case 15:
                            if (listener!=null) listener.onFavoriteRequest();
                            break;
                        case 14:
                            postEvent(-104, null);
                            break;
                        case 11:
                        case 12:
                            // Types 11 and 12 both act like a center-key release: they pause if
                            // playing, otherwise play.
                            onCenterKeyEvent(false, null);
                            break;
                        case 16:
                            // The broadcast index counts from 1, while the controller takes a
                            // 0-based index; an index of 7 plays clip 6.
                            playerControl.playCliByIndex(value - 1);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isControlPanelShown() {
        return controlPanel != null && controlPanel.getVisibility() == View.VISIBLE;
    }

    public boolean isMenuPanelShown() {
        return menuPanel != null && menuPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Handles key-down events on the progress bar only. Center toggles play and pause, and left or
     * right seek 15 seconds back or forward; returning true consumes these keys, and returning
     * false leaves every other key to the default handling.
     */
    public final boolean handleKeyDown(View view, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (isPlaying) {
                        pause(null);
                        closeButton.setVisibility(View.GONE);
                    } else {
                        play(null);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    seekRelative(false, 15);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    seekRelative(true, 15);
                    return true;
            }
        }
        return false;
    }

    /**
     * Does nothing if seekTarget was already cleared. After seeking it resets seekTarget to -1, so
     * the next press starts from the player's real position.
     */
    public final Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (seekTarget < 0) return;

            Bundle seekBundle = BundleFactory.create();
            seekBundle.putInt("int_data", seekTarget);
            Log.d("TvControllerCover", "seek: "+seekTarget);
            seekTo(seekBundle);
            seekTarget = -1;
        }
    };

    /**
     * When focus leaves the category list for anything other than the option list while the menu
     * is open and subtitle setup is hidden, focus is pulled back, which keeps D-pad focus inside
     * the menu.
     */
    public final void onMenuFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && !optionList.hasFocus() && menuPanel.getVisibility() == View.VISIBLE && subtitleSetup.getVisibility() == View.GONE) {
            menuList.requestFocus();
        }
    }

    /**
     * Mirror of onMenuFocusChanged for the option list.
     */
    public final void onOptionFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && !menuList.hasFocus() && menuPanel.getVisibility() == View.VISIBLE && subtitleSetup.getVisibility() == View.GONE) {
            optionList.requestFocus();
        }
    }

    /**
     * On key release it closes the innermost open layer: subtitle setup first (returning focus to
     * the menu), then the menu panel (returning -100), then the control panel. With nothing open
     * it marks the tips as shown and posts event -104.
     */
    public int handleKeyUp(KeyEvent event) {
        int result = defaultResult;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (subtitleSetup.getVisibility() == View.VISIBLE) {
                subtitleSetup.setVisibility(View.GONE);
                menuList.requestFocus();
            } else if (menuPanel.getVisibility() == View.VISIBLE) {
                menuPanel.setVisibility(View.GONE);
                result = -100;
            } else if (controlPanel.getVisibility() == View.VISIBLE) {
                Log.e("TvControllerCover", "notifyReceiverEvent");
                setControlsVisible(false);
                postEvent(-104, new Bundle());
            } else {
                if (!TipsPrefs.hasShownTips(getContext())) {
                    TipsPrefs.setTipsShown(true, getContext());
                }
                postEvent(-104, null);
            }
        }
        return result;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Marks the player ready and reads its audio tracks. With more than one track and a
            // bundle present, it selects the first track through the event's own bundle; in every
            // non-empty case it records index 0 and its title for the menu.
            case -99018:
                Logger.debug("Test play %s", "播放器准备好");
                isReady  =true;
                try {
                    audioTracks = player != null ? player.getAudioTracks(): null;
                    if (audioTracks != null &&audioTracks.size()>0) {
                        AudioTrackItem track = audioTracks.get(0);

                        if (audioTracks.size()>1 && bundle != null) {
                            bundle.putSerializable("serializable_data", track);
                            selectAudioTrack(bundle);
                        }
                        selectedAudioTrack = new Pair<>(0, track.getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -99015:
                isReady = true;
                break;
            // Status 4 and 3 switch the play button icon and isPlaying; pausing also hides the
            // close button.
            case -99031:
                int statusCode = bundle.getInt("int_data");
                // 4: playing, 3: paused
                if (statusCode == 4) {
                    playButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_tv_pause));
                    isPlaying = true;
                } else if (statusCode == 3) {
                    playButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_tv_play));
                    isPlaying = false;
                    if (closeButton.getVisibility() == View.VISIBLE) {
                        closeButton.setVisibility(View.GONE);
                    }
                }
                break;
            case -99014: //seek complete
                Logger.debug("Test play %s", "播放器SeekComplete");
                // For streams with an id, this only logs the download task state; the seek is
                // treated as finished and timer updates resume.
                if (dataSource != null && !TextUtils.isEmpty(dataSource.getStreamId())) {
                    P2PTrans.StartStreamResult result = P2PTrans.getStreamInfo(DLString.serverPort, dataSource.getStreamId());
                    if (result != null) {
                        P2PTrans.StreamInfo streamInfo = result.getStream();
                        if (streamInfo != null) {
                            Logger.debug("Test play %s %s", "Dl任务状态", String.valueOf(DLBT_DOWNLOAD_STATE.fromInteger(streamInfo.getBtStatus())));
                        }
                    }
                }
                isReady = true;
                break;
            // A new data source resets buffer level, time pattern and both bars to zero and hides
            // the buffer bar. It also stores the source in the data store so a later onPlayerBound
            // reads the same one.
            case -99001:
                DataSource ds = (DataSource) bundle.getSerializable("serializable_data");
                dataSource = ds;
                bufferPercent = 0;
                timePattern = null;
                this.refreshProgress(0, 0);
                this.setBufferBarVisible(false);
                getDataStore().putObject("data_source", ds);
                showTitle(ds);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(int errorCode, Bundle bundle) {
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * Builds a status line on an IO thread and sets it on speedText when done. The prefix depends
     * on the play type: "d" for DL, "h-" or "f-" plus the text speed for http or force. DL streams
     * then add "-p<peers>-s<seeds>-a23-c<down connections>-c<connections>-<speed>" when stream
     * info is available.
     */
    public final void loadSpeedText() {
        AsyncExecutor.execute(new AsyncStreamTask<Context, String>(MyApplication.getInstance()) {
            @Override
            public String doInIOThread(Context context) {
                long speed = player.getSpeedBytes(TvControllerCover.this.getContext());
                String ptype = dataSource.getPlayType();

                StringBuffer buffer = new StringBuffer();
                // The checks form an else-if chain, so a play type containing both "DL" and "http"
                // gets only "d" as its prefix.
                if (ptype.contains("DL")) {
                    buffer.append("d");
                } else if (ptype.contains("http")) {
                    buffer.append("h-");
                    buffer.append(Utils.getTextSpeed(speed, false));
                } else if (ptype.contains("force")) {
                    buffer.append("f-");
                    buffer.append(Utils.getTextSpeed(speed, false));
                }
                if (ptype.contains("DL")) {
                    buffer.append("-p");
                    String id = dataSource.getStreamId();
                    P2PTrans.StartStreamResult result = P2PTrans.getStreamInfo(DLString.serverPort, id);
                    if (result != null && result.getStream() != null) {
                        buffer.append(result.getStream().getTotalCurrentPeerCount());
                        buffer.append("-s");
                        buffer.append(result.getStream().getTotalCurrentSeedCount());
                        buffer.append("-a");
                        buffer.append("23");
                        buffer.append("-c");
                        buffer.append(result.getStream().getDownConnectionCount());
                        buffer.append("-c");
                        buffer.append(result.getStream().getConnectionCount());
                        buffer.append("-" + Utils.getTextSpeed(speed, true));
                    }
                }
                return buffer.toString();
            }

            @Override
            public void onPostExecute(String string) {
                speedText.setText(string);
            }
        });
    }

    /**
     * Both branches end up queueing a hide: a visible panel gets scheduleHide, and a hidden one
     * gets resetHideTimer.
     */
    public final void toggleControls() {
        if (isControlPanelShown()) {
            toggleHideTimer(false);
        } else {
            toggleHideTimer(true);
        }
    }

    /**
     * Updates both bars, then the two time labels; the labels use timePattern, which onTimerUpdate
     * sets before calling this.
     */
    public final void refreshProgress(int currentTime, int duration) {
        this.updateDurationBar(currentTime, duration);
        this.updateBufferBar(currentTime, duration);
        this.updateCurrentTime(currentTime);
        this.setDurationText(duration);
    }

    @Override
    public void onTimerUpdate(int currentTime, int duration, int bufferPercentage) {
        if (!isReady) return;
        if (timePattern == null || duration != progressBar.getMax()) {
            timePattern = TimeFormat.getPattern(duration);
        }
        this.bufferPercent = bufferPercentage;
        this.refreshProgress(currentTime, duration);
        loadSpeedText();
    }

    public final void setBufferBarVisible(boolean visible) {
        bufferBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Secondary progress is duration times the buffer fraction, computed in float so bufferPercent
     * / 100 doesn't truncate to 0. Example: duration 600000 and 40 percent give 240000.
     */
    public final void updateBufferBar(int currentTime, int duration) {
        bufferBar.setMax(duration);
        bufferBar.setProgress(currentTime);
        float percent = 1.0f * bufferPercent / 100;
        float buffered = duration * percent;
        bufferBar.setSecondaryProgress((int) buffered);
    }

    /**
     * Besides moving the main bar, for DL play types with at least 80 percent buffered and a
     * stream id, it loads the drama record for that stream (reusing the cached one when the id
     * matches) and sets its upload flag in memory if it is not set yet.
     */
    public final void updateDurationBar(int currentTime, int duration) {
        progressBar.setMax(duration);
        progressBar.setProgress(currentTime);

        if (dataSource.getPlayType().contains("DL")) {
            if (80 <= bufferPercent && dataSource.getStreamId() != null) {
                if (dramaInfo == null || !dramaInfo.getStreamId().equals(dataSource.getStreamId())) {
                    dramaInfo = new DramaViewInfoRepository(getContext()).findByStreamId(dataSource.getStreamId());
                }
                if (dramaInfo == null) return;
                if (dramaInfo != null && (dramaInfo.getIsUpload())) {
                    return;
                } else {
                    dramaInfo.setIsUpload(true);
                }
            }
        }
    }

    /**
     * Logs a warning when the position jumps forward by more than 2000 ms. Example: from 10000 to
     * 13000 gives 3000, which is logged; going back from 13000 to 10000 is not logged, since the
     * new value must be larger.
     */
    public final void updateCurrentTime(int currentTime) {
        int dur = currentTime - this.currentTime;
        if (Math.abs(dur) > 2000 && currentTime > this.currentTime) {
            Debuger.printfError("setCurrTime", "发生漂移,漂移时间 " + dur);
            Logger.warn("发生漂移,漂移时间 " + dur);
        }
        this.currentTime = currentTime;
        currentTimeText.setText(TimeFormat.format(timePattern, currentTime));
    }

    public final void setDurationText(int duration) {
        durationTextView.setText(TimeFormat.format(timePattern, duration));
    }

    /**
     * True restarts the hide countdown through resetHideTimer; false queues it through
     * scheduleHide.
     */
    public final void toggleHideTimer(boolean schedule) {
        if (schedule) {
            resetHideTimer();
        } else {
            scheduleHide();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next) {
            playerControl.playNextEpisode();
        } else if (id == R.id.prev) {
            playerControl.playPreviousEpisode();
        } else if (id == R.id.btnPlay) {
            if (isPlaying) {
                pause(null);
                closeButton.setVisibility(View.GONE);
            } else {
                play(null);
                closeButton.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.player_close) {
            pause(null);
            closeButton.setVisibility(View.GONE);
        } else if (id == R.id.tv_bottom_lock) {
            if (isLargeText){
                setControlsVisible(controlPanel.getVisibility() != View.VISIBLE);
            }

        } else if (id == R.id.tv_menu_button) {
            // The menu opens only when the player state is none of -2, -1, 0, 1 or 5. Opening it
            // also hides the controls, which posts event -104.
            int state = player.getState();
            if (   state != -2
                    && state != -1
                    && state != 5 && state != 0 && state != 1)
            {
                menuPanel.setVisibility(View.VISIBLE);
                menuList.requestFocus();
                showMenuList();
                setControlsVisible(false);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            scheduleHide();
        }
    }

    /**
     * Removing pending hide messages first keeps a single countdown, so each call pushes the hide
     * ten seconds later.
     */
    public final void scheduleHide() {
        handler.removeMessages(hideMessage);
        handler.sendEmptyMessageDelayed(hideMessage, 10000);
    }

    /**
     * Converts seconds to milliseconds and clamps the result. Example: with a 120000 ms duration,
     * 200 s becomes 119000. Zero or negative input becomes 5000.
     */
    public final void seekToSeconds(int seconds) {
        int dstPos = seconds * 1000;
        int maxLength = getPlayer().getDuration();
        if (dstPos > maxLength) {
            dstPos = maxLength - 1000;
        }
        if (dstPos <= 0)
            dstPos = 5000;
        scheduleSeek(dstPos);
    }

    public final void seekRelative(boolean advance, int secondsOffset) {

        int dstPos = calculateSeekPosition(advance, secondsOffset);
        scheduleSeek(dstPos);
    }

    /**
     * Starts from the pending seekTarget or, when none is pending, from the player position, which
     * it also stores as seekTarget. Example: position 10000 and back 15 s gives -5000, clamped to
     * 5000; going past the duration gives duration minus 1000.
     */
    private int calculateSeekPosition(boolean forward, int secondsOffset) {

        int currentPos = seekTarget;
        if (currentPos == -1) {
            currentPos = getPlayer().getCurrentPosition();
            seekTarget = currentPos;
        }
        Log.d("TvControllerCover", "calculateSeekPosition: "+currentPos);
        if (forward) {
            //快进
            currentPos += secondsOffset * 1000;
        } else {
            currentPos -= secondsOffset * 1000;
        }
        int maxLength = getPlayer().getDuration();
        if (currentPos > maxLength) {
            currentPos = maxLength - 1000;
        }
        if (currentPos <= 0) {
            currentPos = 5000;
        }
        return currentPos;
    }

    /**
     * Puts the title into the formatted R.string.title_current_play resource.
     */
    public final void setTitleText(String title) {
        titleText.setText(getContext().getResources().getString(R.string.title_current_play, title));
    }

    public void setPlayerControl(TorrentPlaybackController pc) {
        this.playerControl = pc;
    }

    /**
     * Besides enlarging subtitles to 40 sp, this turns on the lock-button toggle in onClick.
     */
    public void setLargeText() {
        isLargeText = true;
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
    }

    public void setSmallText() {
        isLargeText = false;
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    /**
     * Moves the subtitle view up or down in 10 px steps of its bottom margin; the layout params
     * must be RelativeLayout params for the cast to work.
     */
    public final void moveSubtitle(boolean isMoveUp) {
        RelativeLayout.LayoutParams st = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
        if (isMoveUp) st.bottomMargin = st.bottomMargin + 10;
        else st.bottomMargin = st.bottomMargin - 10;
        subtitleView.setLayoutParams(st);
    }

    /**
     * Creates a new receiver on each call and keeps only the latest one in resultReceiver, which
     * onDetach unregisters.
     */
    public final void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("etv.ai.playerresult");
        resultReceiver = new PlayerResultReceiver();
        getContext().registerReceiver(resultReceiver, filter);
    }

    /**
     * Shows "title-playingPos" unless the playing position equals the title or is "play", in which
     * case it shows the title alone. With no title it falls back to the data path; with neither,
     * the title text is left unchanged.
     */
    public final void showTitle(DataSource dataSource) {
        if (dataSource != null) {
            String title = dataSource.getTitle();
            if (!TextUtils.isEmpty(title)) {
                String name = dataSource.getPlayingPos();
                if (title.equals(name) || "play".equals(name)) setTitleText(title);
                else setTitleText(title + "-" + name);
            } else {
                String file = dataSource.getData();
                if (!TextUtils.isEmpty(file)) {
                    setTitleText(file);
                }
            }
        }
    }

    /**
     * Restarts the countdown through scheduleHide and then queues one more hide message with the
     * same ten-second delay; both messages lead to setControlsVisible(false).
     */
    public final void resetHideTimer() {
        scheduleHide();
        handler.sendEmptyMessageDelayed(hideMessage, 10000);
    }

    /**
     * Showing starts the hide timer, gives the progress bar focus so D-pad keys reach
     * handleKeyDown, closes the menu and shows the root bar. Hiding keeps the root bar visible
     * while playing and always posts event -104.
     */
    public final void setControlsVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        if (controlPanel != null && controlPanel.getVisibility() != vis) {
            controlPanel.setVisibility(vis);
        }

        if (visible) {
            toggleControls();
            if (progressBar != null) {
                progressBar.setFocusable(true);
                progressBar.setFocusableInTouchMode(true);
                progressBar.requestFocus();
            } else if (controlPanel != null)
                controlPanel.requestFocus();
            if (menuPanel != null) {
                menuPanel.setVisibility(View.GONE);
            }
            if (rootBar != null) {
                rootBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isPlaying) {
                if (rootBar != null) {
                    rootBar.setVisibility(View.GONE);
                }
            }
            postEvent(-104, new Bundle());
        }
    }



    @Override
    public void onCenterKeyEvent(boolean keyDown, KeyEvent keyEvent) {
        if (!keyDown) {
            if(isPlaying){
                pause(null);
                closeButton.setVisibility(View.GONE);
                rootBar.setVisibility(View.GONE);
            }else{
                play(null);
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLeftRightKeyEvent(boolean keyDown, KeyEvent keyEvent) {
        if (keyDown)
            setControlsVisible(true);
    }

    @Override
    public void onUpDownKeyEvent(boolean keyDown, KeyEvent keyEvent) {
        if (keyDown)
            setControlsVisible(true);
    }

    @Override
    public void onBackKeyEvent(boolean keyDown, KeyEvent keyEvent) {
        if (!keyDown) {
            Log.e("TvControllerCover", "onBackKeyEvent");
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onMenuKeyEvent(boolean keyDown, KeyEvent keyEvent) {
        // With no player bound, the state defaults to 3, which passes the check below.
        int state = player != null ? player.getState() : 3;
        // the menu only opens while the player is in a usable state
        if (keyDown && state != -2 && state != -1 && state != 5 && state != 0 && state != 1) {
            if (controlPanel != null) {
                controlPanel.setVisibility(View.GONE);
            }
            if (menuPanel != null) {
                menuPanel.setVisibility(View.VISIBLE);
                menuList.requestFocus();
                showMenuList();
            }
        }
    }

    /**
     * Called when a broadcast of type 15 arrives, if a listener was given to the constructor.
     */
    public interface OnFavoriteRequestListener {
        void onFavoriteRequest();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        progressBar.setOnKeyListener((v, keyCode, event) -> handleKeyDown(v, keyCode, event));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromTouch) {
                // Only user drags refresh the labels, so the timer's own setProgress calls don't
                // trigger a second refresh.
                if (isFromTouch) {
                    refreshProgress(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the bar's progress is already in milliseconds because its max is the
                // duration, so it goes straight into the debounced seek.
                scheduleSeek(seekBar.getProgress());
            }
        });
        menuList.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                optionList.setVisibility(View.VISIBLE);
                BaseMenuItem item = (BaseMenuItem) menuAdapter.getItem(position);
                switch (item.getMenuType()) {
                    // Finds the clip whose title matches the playing position and parses its
                    // other-URL JSON, after stripping surrounding escaped quotes, into
                    // clarityList. A parse failure leaves the previous clarityList in place.
                    case MenuType_Line:
                        String showName = dataSource.getPlayingPos();
                        List<ContentInfo.CliList> clilist = dataSource.getCliListList();
                        if (!StringUtil.isEmpty(showName) && clilist != null && !clilist.isEmpty()) {
                            ContentInfo.CliList currentitem = null;
                            for (ContentInfo.CliList i : clilist) {
                                if (i.getTitle().equals(showName)) {
                                    currentitem = i;
                                    break;
                                }
                            }
                            if (currentitem != null) {
                                try {
                                    String ot = StringUtils.removeSurrounding(currentitem.getOtherurl(), "\\\"");
                                    if (!StringUtil.isEmpty(ot)) {
                                        com.google.gson.Gson gson = new com.google.gson.Gson();
                                        clarityList = gson.fromJson(ot, new com.google.gson.reflect.TypeToken<List<ContentInfo.OtherUrl>>() {
                                        }.getType());
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                                int defaultClarity = dataSource.getPlayClarity();
                                ContentInfo.OtherUrl defaultUrl = null;
                                // Bounds check: the saved clarity index must be at most size minus
                                // 1 before it is read.
                                if (clarityList != null && !clarityList.isEmpty() && clarityList.size() - 1 >= defaultClarity) {
                                    defaultUrl = clarityList.get(defaultClarity);
                                }
                                if (defaultUrl != null) {
                                    // Marks the first entry whose title matches the default
                                    // entry's title, so duplicate titles select the earliest one.
                                    for (int s = 0, size = clarityList.size(); s < size; s++) {
                                        ContentInfo.OtherUrl u = clarityList.get(s);
                                        if (!StringUtil.isEmpty(u.getTitle()) && u.getTitle().equals(defaultUrl.getTitle())) {
                                            optionAdapter.setSelectedLine(new Pair<Integer, String>(s, u.getTitle()));
                                            break;
                                        }
                                    }
                                }
                                if (clarityList != null && !clarityList.isEmpty()) {
                                    optionAdapter.setDatas(clarityList);
                                    optionAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case MenuType_AudioTrack:
                        if (audioTracks != null &&!audioTracks.isEmpty()) {
                            optionAdapter.setDatas(audioTracks);
                        }
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case MenuType_Anthology:
                        optionAdapter.setDatas(dataSource.getCliListList());
                        // Index of the episode whose title equals the playing position; when none
                        // matches, it ends up equal to the list size.
                        int playing = 0; for (ContentInfo.CliList c : dataSource.getCliListList()) { if (c.getTitle().equals(dataSource.getPlayingPos())) break; playing++; }
                        Pair set = new Pair(playing, dataSource.getPlayingPos());
                        optionAdapter.setSelectedEpisode(set);
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case MenuType_Zoom:
                        optionAdapter.setDatas(ItemDatas.getZoomList(getContext()));
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case MenuType_Speed:
                        optionAdapter.setDatas(ItemDatas.getSpeedList(getContext()));
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case MenuType_Subtitle:
                        optionAdapter.setDatas(ItemDatas.getSubtitleList(getContext(), dataSource));
                        optionAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
            }
        });

        optionList.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Handles a click on a choice. Clicking the already-selected pair returns early,
                // so it doesn't restart playback or reapply the setting.
                Bundle bundle = new Bundle();
                BaseMenuItem item = (BaseMenuItem) optionAdapter.getItem(position);
                if (optionAdapter.isPairSelected(new Pair<>(position, item.getTitle())))
                    return;
                switch (item.getMenuType()) {
                    // Switching episodes clears the subtitles, points the data source at the
                    // chosen clip from its start, plays it and rebuilds the category list for the
                    // new source.
                    case MenuType_Anthology:
                        if (playerControl != null) {
                            subtitleView.clearTxt();
                            optionAdapter.setSelectedSubtitle(new Pair<>(position, item.getTitle()));
                            optionAdapter.notifyDataSetChanged();
                            subtitleView.setSubtitlePath("", false);
                            dataSource.setPlayingPos(item.getTitle());
                            dataSource.setPlayingCli((ContentInfo.CliList) item); dataSource.setStartPos(0);
                            Pair set = new Pair(position, item.getTitle());
                            optionAdapter.setSelectedEpisode(set);
                            optionAdapter.notifyDataSetChanged();
                            playerControl.play(dataSource);
                            menuAdapter.setDatas(ItemDatas.getMenuList(getContext(), dataSource, selectedAudioTrack == null));
                            menuAdapter.notifyDataSetChanged();
                        }
                        break;
                    case MenuType_AudioTrack:
                        // For audio tracks the item action holds the track index as an Integer.
                        AudioTrackItem audioTrackItem = new AudioTrackItem(item.getTitle(), (Integer) item.getAction());
                        bundle.putSerializable("serializable_data", audioTrackItem);
                        selectAudioTrack(bundle);
                        optionAdapter.setSelectedAudioTrack(new Pair<>(position, item.getTitle()));
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case MenuType_Zoom:
                        bundle.putSerializable("serializable_data", (Serializable) item.getAction());
                        selectZoom(bundle);
                        optionAdapter.setSelectedZoom(new Pair<>(position, item.getTitle()));
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case MenuType_Speed:
                        bundle.putFloat("float_data", (Float) item.getAction());
                        selectSpeed(bundle);
                        optionAdapter.setSelectedSpeed(new Pair<>(position, item.getTitle()));
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case MenuType_Subtitle:
                        // The subtitle action is a string. An empty action does nothing; otherwise
                        // it opens subtitle setup, turns subtitles off, or is used as the subtitle
                        // path.
                        if (!StringUtil.isEmpty((String) item.getAction())) {
                            if ("setting".endsWith((String) item.getAction())) {
                                optionAdapter.setSelectedSubtitle(new Pair<>(position, item.getTitle()));
                                optionAdapter.notifyDataSetChanged();
                                subtitleSetup.setVisibility(View.VISIBLE);
                                subtitleSetup.requestFocus();
                            } else if ("off".endsWith((String) item.getAction())) {
                                subtitleView.clearTxt();
                                optionAdapter.setSelectedSubtitle(new Pair<>(position, item.getTitle()));
                                optionAdapter.notifyDataSetChanged();
                                subtitleView.setSubtitlePath("", false);
                            } else {
                                subtitleView.clearTxt();
                                optionAdapter.setSelectedSubtitle(new Pair<>(position, item.getTitle()));
                                optionAdapter.notifyDataSetChanged();
                                subtitleView.setSubtitlePath((String) item.getAction(), false);
                            }
                        }
                        break;
                    case MenuType_Line:
                        // Switching clarity stores the new index and restarts playback at the
                        // current position, so the viewer keeps their place.
                        boolean isLine = (Boolean) item.getAction();
                        if (isLine && clarityList != null && !clarityList.isEmpty() && clarityList.size() - 1 >= position) {
                            optionAdapter.setSelectedLine(new Pair<Integer, String>(position, item.getTitle()));
                            optionAdapter.notifyDataSetChanged();

                            dataSource.setPlayClarity(position);
                            dataSource.setStartPos(player.getCurrentPosition());
                            playerControl.play(dataSource);
                        }
                        break;
                }
            }
        });
        // These listeners keep focus inside the open menu through onMenuFocusChanged and
        // onOptionFocusChanged.
        menuList.setOnFocusChangeListener((v, hasFocus) -> onMenuFocusChanged(v, hasFocus));
        optionList.setOnFocusChangeListener((v, hasFocus) -> onOptionFocusChanged(v, hasFocus));

        nextButton.setOnFocusChangeListener(this);
        prevButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
    }
}
