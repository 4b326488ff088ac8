/*
 * Plays one HLS stream in a BaseVideoView and lets the user cycle through its audio tracks, follow
 * progress, seek with the D-pad and pick a decoder plan. Player events feed refreshAudioTracks and
 * onPlayerProgress, which share the cached audioTracks list and the progress widgets with the
 * click handlers. Changing the plan stores it in DecoderManager and recreates the activity, so
 * onCreate must rebuild the views, receivers and playback from scratch each time.
 */
package com.calvemex.android.player;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import app.base.BaseAppCompatActivity;

import app.menu.AudioTrackItem;

import config.DecoderManager;

import event.PlayerEventListener;

import group.ReceiverGroupBuilder;

import java.util.List;

import receiver.ReceiverGroup;

/** 音轨切换 */
public class DualAudioTestActivity extends BaseAppCompatActivity {

    public BaseVideoView videoView;
    public Button trackSwitchButton;
    public Button exoButton;
    public Button ijkButton;
    public TextView trackInfoText;
    public TextView decoderText;
    public SeekBar progressBar;
    public TextView currentTimeText;
    public TextView durationText;
    /**
     * Cached track list. It stays null or empty until a track event or the switch button fetches
     * it from the player, and refreshAudioTracks replaces it whole.
     */
    public List<AudioTrackItem> audioTracks;
    /**
     * Index of the selected track in audioTracks. Because it starts at 0, the first press moves it
     * to 1 before any track has been chosen.
     */
    public int trackIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) DecoderManager.setPlanId(2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dual_audio_test_demo);

        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 初始化控件
        videoView = findViewById(R.id.video_view);
        trackSwitchButton = findViewById(R.id.btn_switch_track);
        trackInfoText = findViewById(R.id.track_info);
        decoderText = findViewById(R.id.decoder_info);
        exoButton = findViewById(R.id.btn_exo);
        ijkButton = findViewById(R.id.btn_ijk);
        progressBar = findViewById(R.id.progress_bar);
        currentTimeText = findViewById(R.id.current_time);
        durationText = findViewById(R.id.duration_time);
        // Runs only after decoderText has been looked up, since updateDecoderLabel writes to it.
        updateDecoderLabel();

        // 设置渲染器和内容填充模式
        videoView.setRenderType(0);
        videoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);

        Bundle extras = new Bundle();
        extras.putLong("mediacodec", 0L);
        extras.putLong("mediacodec-hevc", 0L);
        videoView.option(4, extras);

        // 设置Controller
        ReceiverGroup receiverGroup = ReceiverGroupBuilder.getInstance().build(this);
        videoView.setReceiverGroup(receiverGroup);

        // Codes -99018 and -99015 re-read the track list. Code -99019 carries the position and
        // duration, read from int_arg1 and int_arg2.
        videoView.setOnPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                if (eventCode == -99018 || eventCode == -99015) {
                    refreshAudioTracks();
                } else if (eventCode == -99019) {
                    int position = bundle.getInt("int_arg1");
                    int duration = bundle.getInt("int_arg2");
                    onPlayerProgress(position, duration);
                }
            }
        });

        // Started after the listener and receiver group are attached, so events raised while
        // loading the stream reach them.
        startPlayback();

        // 初始化按钮事件和逻辑
        trackSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the list on demand when no track event has filled the cache yet.
                if (audioTracks == null || audioTracks.isEmpty()) {
                    audioTracks = videoView.getAudioTrack();
                }
                // Switching needs at least two tracks, and the index wraps: with 3 tracks and
                // trackIndex 2, (2 + 1) % 3 = 0 selects the first track again.
                if (audioTracks != null && audioTracks.size() > 1) {
                    trackIndex = (trackIndex + 1) % audioTracks.size();
                    AudioTrackItem audioTrack = audioTracks.get(trackIndex);
                    videoView.selectTrack(audioTrack);
                    trackInfoText.setText("当前音轨数: " + audioTracks.size() + "，当前: " + audioTrack.getTitle());
                    Toast.makeText(DualAudioTestActivity.this, "切换到: " + audioTrack.getTitle(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DualAudioTestActivity.this, "未发现多音轨或音轨列表为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        exoButton.setOnClickListener(v -> onExoClick(v));
        ijkButton.setOnClickListener(v -> onIjkClick(v));
    }

    /**
     * Shows the count and the first track's title, not the one at trackIndex. The caller must
     * ensure audioTracks is non-empty, or get(0) throws.
     */
    public final void updateTrackInfo() {
        trackInfoText.setText("当前音轨数: " + audioTracks.size() + "，当前: " + audioTracks.get(0).getTitle());
    }

    /**
     * Updates the label through runOnUiThread, so the TextView is only touched on the main thread,
     * whichever thread delivers the event.
     */
    public final void refreshAudioTracks() {
        audioTracks = videoView.getAudioTrack();
        if (audioTracks != null && !audioTracks.isEmpty()) {
            runOnUiThread(() -> {
                updateTrackInfo();
            });
        }
    }

    /**
     * Skips reports without a positive duration, so the SeekBar max is never set to zero or below.
     * Both values are shown through formatTime.
     */
    public final void onPlayerProgress(int position, int duration) {
        if (duration <= 0) return;
        progressBar.setMax(duration);
        progressBar.setProgress(position);
        currentTimeText.setText(formatTime(position));
        durationText.setText(formatTime(duration));
    }

    public final void startPlayback() {
        String url = getString(R.string.dual_audio_test_url);
        DataSource dataSource = new DataSource(url);
        videoView.setDataSource(dataSource);
        videoView.start();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and drops the hour field under one
     * hour. For example, 3725000 gives 3725 s, shown as 1:02:05, while 65000 gives 01:05.
     */
    public final String formatTime(int ms) {
        int sec = ms / 1000;
        int s = sec % 60;
        int m = (sec / 60) % 60;
        int h = sec / 3600;
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }

    public final void onExoClick(View v) {
        switchDecoder(2);
    }

    public final void onIjkClick(View v) {
        switchDecoder(1);
    }

    /**
     * Picking the plan already in use only shows a toast. Otherwise the new id is stored, the
     * label is updated, and recreate() restarts the activity, whose onDestroy stops the current
     * player.
     */
    public final void switchDecoder(int planId) {
        if (DecoderManager.getPlanId() == planId) {
            Toast.makeText(this, "当前已是该内核", Toast.LENGTH_SHORT).show();
            return;
        }
        DecoderManager.setPlanId(planId);
        updateDecoderLabel();
        recreate();
    }

    /**
     * Prefers the description from DecoderManager's plan. Only when no plan exists for the id does
     * it fall back to fixed names for ids 2 and 1, and to 未知 for anything else.
     */
    public final void updateDecoderLabel() {
        int id = DecoderManager.getPlanId();
        DecoderPlan plan = DecoderManager.getPlan(id);
        String desc;
        if (plan != null) {
            desc = plan.getDesc();
        } else if (id == 2) {
            desc = "ExoPlayer";
        } else if (id == 1) {
            desc = "IjkPlayer";
        } else {
            desc = "未知";
        }
        decoderText.setText("当前内核: " + desc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止播放
        videoView.stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity, whatever has focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Left and right seek only while focus is off the buttons, so the D-pad can still move
        // between them. Otherwise the key goes to the default handling.
        boolean isButtonFocused = getCurrentFocus() instanceof Button;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!isButtonFocused) {
                seekBy(-15000);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!isButtonFocused) {
                seekBy(15000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 快进快退15秒
    public final void seekBy(int deltaMs) {
        // Clamps the target to 0..duration. At 5000 with -15000 it seeks to 0; at 50000 of 60000
        // with +15000 it seeks to 60000. Nothing happens while the duration is not positive.
        int cur = videoView.getCurrentPosition();
        int dur = videoView.getDuration();
        if (dur <= 0) return;
        int target = Math.max(0, Math.min(dur, cur + deltaMs));
        videoView.seekTo(target);
        // The toast always says 15 seconds whatever deltaMs is; only the sign picks the wording.
        Toast.makeText(this, (deltaMs > 0 ? "快进" : "快退") + "15秒", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume follow the activity lifecycle, so playback halts while the activity is
        // not in the foreground.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

}
