/*
 * Stand-in for the playerbase BaseVideoView, playing through media3 ExoPlayer. A DataSource set
 * on it goes to the data provider when one is set (which answers with the URL to play), else
 * straight to the player; its data is the URL, its extra the HTTP request headers, its startPos
 * the start in ms. Covers of the ReceiverGroup are shown over the picture and get the events:
 * -99050 source handed to the provider, -99001 source set (serializable_data), -99010/-99011
 * buffering start/end, -99018 prepared, -99015 first frame, -99014 seek complete, -99016 play
 * complete, -99019 timer each second (int_arg1 position, int_arg2 duration, int_arg3 buffer %),
 * -99031 status (int_data 4 playing, 3 paused); errors as error events with int_data (the
 * provider's code, or ExoPlayer's error code under -88011). Covers' requests go to the event
 * handler (PlayerEventHandler), which applies them here.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.provider.BaseDataProvider;
import com.kk.taurus.playerbase.render.AspectRatio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.menu.AudioTrackItem;
import event.PlayerEventListener;
import eventhandler.PlayerEventHandler;
import player.PlayerStateGetter;
import receiver.BaseCover;
import receiver.DataSourceProvider;
import receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout implements ReceiverGroup.Host, PlayerStateGetter, DataSourceProvider {
    public static final int STATE_END = -2, STATE_ERROR = -1, STATE_IDLE = 0, STATE_INITIALIZED = 1,
            STATE_PREPARED = 2, STATE_STARTED = 3, STATE_PAUSED = 4, STATE_STOPPED = 5, STATE_PLAYBACK_COMPLETE = 6;

    public interface IRender {
        View getRenderView();
    }

    /** Holds the covers' views; while key events are enabled it hands keys to the covers. */
    public static class SuperContainer extends FrameLayout {
        private boolean keyEventEnable = true;
        private final List<BaseCover> covers = new ArrayList<>();

        public SuperContainer(Context context) {
            super(context);
        }

        public void setKeyEventEnable(boolean keyEventEnable) {
            this.keyEventEnable = keyEventEnable;
        }

        void addCover(BaseCover cover) {
            if (cover.getView() == null) return;
            int index = 0;
            while (index < covers.size() && covers.get(index).getCoverLevel() <= cover.getCoverLevel()) index++;
            covers.add(index, cover);
            addView(cover.getView(), index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        void removeCover(BaseCover cover) {
            covers.remove(cover);
            if (cover.getView() != null) removeView(cover.getView());
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (keyEventEnable) {
                for (int i = covers.size() - 1; i >= 0; i--) if (covers.get(i).onKeyEvent(event)) return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout renderBox;
    private final SuperContainer superContainer;
    private final AtomicLong bytesLoaded = new AtomicLong();
    private long speedBytes, speedTime;
    private View renderView;
    private ExoPlayer player;
    private ReceiverGroup receiverGroup;
    private PlayerEventHandler eventHandler;
    private PlayerEventListener eventListener;
    private BaseDataProvider dataProvider;
    private DataSource dataSource;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int state = STATE_IDLE;
    private int renderType = -1;
    private float leftVolume = 1f, rightVolume = 1f, speed = 1f;
    private boolean prepared, seeking, buffering;
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            int position = getCurrentPosition(), duration = getDuration(), buffer = player.getBufferedPercentage();
            Bundle bundle = new Bundle();
            bundle.putInt("int_arg1", position);
            bundle.putInt("int_arg2", duration);
            bundle.putInt("int_arg3", buffer);
            firePlayerEvent(-99019, bundle);
            if (receiverGroup != null) {
                for (BaseCover cover : receiverGroup.getReceivers()) {
                    if (cover instanceof OnTimerUpdateListener) ((OnTimerUpdateListener) cover).onTimerUpdate(position, duration, buffer);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderBox = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                if (renderView != null) fitRender(getMeasuredWidth(), getMeasuredHeight());
            }
        };
        superContainer = new SuperContainer(context);
        addView(renderBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(superContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setRenderType(0);
    }

    /** 0: TextureView, 1: SurfaceView. */
    public void setRenderType(int renderType) {
        if (this.renderType == renderType) return;
        this.renderType = renderType;
        if (renderView != null) renderBox.removeView(renderView);
        renderView = renderType == 1 ? new SurfaceView(getContext()) : new TextureView(getContext());
        renderBox.addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (player != null) attachRender();
    }

    private void attachRender() {
        if (renderView instanceof SurfaceView) player.setVideoSurfaceView((SurfaceView) renderView);
        else player.setVideoTextureView((TextureView) renderView);
    }

    public IRender getRender() {
        return () -> renderView;
    }

    public SuperContainer getSuperContainer() {
        return superContainer;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        if (this.receiverGroup != null) this.receiverGroup.attach(null);
        this.receiverGroup = receiverGroup;
        if (receiverGroup != null) receiverGroup.attach(this);
    }

    public void setEventHandler(PlayerEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDataProvider(BaseDataProvider dataProvider) {
        if (this.dataProvider != null) this.dataProvider.setOnProviderListener(null);
        this.dataProvider = dataProvider;
        if (dataProvider == null) return;
        dataProvider.setOnProviderListener(new BaseDataProvider.OnProviderListener() {
            @Override
            public void onSourceReady(DataSource ds) {
                if (state == STATE_END) return;
                dataSource = ds;
                openMedia(ds, ds.getStartPos());
            }

            @Override
            public void onProviderError(int code, Bundle bundle) {
                Bundle extra = bundle != null ? bundle : new Bundle();
                if (!extra.containsKey("int_data")) extra.putInt("int_data", code);
                fireErrorEvent(code, extra);
            }
        });
    }

    /**
     * Unlike the playerbase view, which asks the system for audio focus when a source is set and
     * gives it up in stopPlayback, this stub never requests or releases audio focus. ExoPlayer is
     * also built without audio-focus handling in createPlayer, so other apps' sound is not paused
     * when playback starts here.
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (dataProvider != null) {
            firePlayerEvent(-99050, null);
            dataProvider.play(dataSource);
        } else {
            openMedia(dataSource, dataSource.getStartPos());
        }
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    /** Plays the source's URL with its headers from startMs. */
    private void openMedia(DataSource ds, int startMs) {
        if (player == null) createPlayer();
        prepared = false;
        seeking = false;
        bytesLoaded.set(0);
        state = STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable_data", ds);
        if (receiverGroup != null) receiverGroup.getGroupValue().putObject("data_source", ds);
        firePlayerEvent(-99001, bundle);
        if (TextUtils.isEmpty(ds.getData())) return;
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(ds.getExtra() != null ? ds.getExtra() : new HashMap<>())
                .setTransferListener(new TransferListener() {
                    public void onTransferInitializing(androidx.media3.datasource.DataSource s, DataSpec d, boolean n) {
                    }

                    public void onTransferStart(androidx.media3.datasource.DataSource s, DataSpec d, boolean n) {
                    }

                    public void onBytesTransferred(androidx.media3.datasource.DataSource s, DataSpec d, boolean n, int bytes) {
                        bytesLoaded.addAndGet(bytes);
                    }

                    public void onTransferEnd(androidx.media3.datasource.DataSource s, DataSpec d, boolean n) {
                    }
                });
        player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(getContext(), http))
                .createMediaSource(MediaItem.fromUri(ds.getData())), Math.max(0, startMs));
        player.prepare();
        player.play();
        handler.removeCallbacks(timer);
        handler.post(timer);
    }

    private void createPlayer() {
        player = new ExoPlayer.Builder(getContext()).build();
        attachRender();
        player.setVolume((leftVolume + rightVolume) / 2);
        player.setPlaybackParameters(new PlaybackParameters(speed));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING && !buffering) {
                    buffering = true;
                    firePlayerEvent(-99010, null);
                } else if (playbackState == Player.STATE_READY) {
                    if (buffering) {
                        buffering = false;
                        firePlayerEvent(-99011, null);
                    }
                    if (!prepared) {
                        prepared = true;
                        state = player.getPlayWhenReady() ? STATE_STARTED : STATE_PREPARED;
                        firePlayerEvent(-99018, null);
                    }
                    if (seeking) {
                        seeking = false;
                        firePlayerEvent(-99014, null);
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    state = STATE_PLAYBACK_COMPLETE;
                    handler.removeCallbacks(timer);
                    firePlayerEvent(-99016, null);
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                if (prepared && state != STATE_PLAYBACK_COMPLETE) state = playWhenReady ? STATE_STARTED : STATE_PAUSED;
                Bundle bundle = new Bundle();
                bundle.putInt("int_data", playWhenReady ? 4 : 3);
                firePlayerEvent(-99031, bundle);
            }

            @Override
            public void onRenderedFirstFrame() {
                firePlayerEvent(-99015, null);
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                renderBox.requestLayout();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                state = STATE_ERROR;
                handler.removeCallbacks(timer);
                Bundle bundle = new Bundle();
                bundle.putInt("int_data", error.errorCode);
                fireErrorEvent(-88011, bundle);
            }
        });
    }

    private void firePlayerEvent(int eventCode, Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        if (receiverGroup != null) receiverGroup.dispatchPlayerEvent(eventCode, bundle);
        if (eventListener != null) eventListener.onPlayerEvent(eventCode, bundle);
    }

    private void fireErrorEvent(int errorCode, Bundle bundle) {
        if (receiverGroup != null) receiverGroup.dispatchErrorEvent(errorCode, bundle);
    }

    @Override
    public void onCoverAdded(BaseCover cover) {
        superContainer.addCover(cover);
    }

    @Override
    public void onCoverRemoved(BaseCover cover) {
        superContainer.removeCover(cover);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventHandler != null) eventHandler.onPlayerEvent(this, eventCode, bundle);
    }

    public void start() {
        if (player != null && prepared) player.play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void resume() {
        if (player != null && state != STATE_STOPPED && state != STATE_END) player.play();
    }

    public void stop() {
        if (player != null) player.stop();
        handler.removeCallbacks(timer);
        state = STATE_STOPPED;
    }

    public void stopPlayback() {
        handler.removeCallbacks(timer);
        if (dataProvider != null) dataProvider.cancel();
        if (player != null) player.release();
        player = null;
        state = STATE_END;
    }

    /** Plays the current source's media again from msc; does nothing before a URL is known. */
    public void rePlay(int msc) {
        if (dataSource != null && !TextUtils.isEmpty(dataSource.getData())) openMedia(dataSource, msc);
    }

    public void seekTo(int msc) {
        if (player == null) return;
        seeking = true;
        player.seekTo(msc);
    }

    @Override
    public int getState() {
        return state;
    }

    public boolean isInPlaybackState() {
        return state != STATE_ERROR && state != STATE_IDLE && state != STATE_INITIALIZED
                && state != STATE_STOPPED && state != STATE_END;
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? 0 : (int) duration;
    }

    /** Bytes per second loaded since the previous call. */
    @Override
    public long getSpeedBytes(Context context) {
        long now = System.currentTimeMillis(), bytes = bytesLoaded.get();
        long speedNow = speedTime == 0 || now <= speedTime ? 0 : (bytes - speedBytes) * 1000 / (now - speedTime);
        speedBytes = bytes;
        speedTime = now;
        return Math.max(0, speedNow);
    }

    /**
     * ExoPlayer takes a single volume, so the two channels are averaged: left 1.0 and right 0.0
     * play both sides at 0.5. The playerbase view instead hands left and right separately to its
     * decoder, so a left/right balance set through this stub is lost. The values are kept in
     * fields so that createPlayer can apply the same average to a player built later.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) player.setVolume((left + right) / 2);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    /** Decoder options of the other player kernels; ExoPlayer takes none. */
    public void option(int code, Bundle bundle) {
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        renderBox.requestLayout();
    }

    private void fitRender(int boxWidth, int boxHeight) {
        VideoSize size = player == null ? VideoSize.UNKNOWN : player.getVideoSize();
        float videoRatio = size.width > 0 && size.height > 0 ? size.width * size.pixelWidthHeightRatio / size.height : 0;
        int width = boxWidth, height = boxHeight;
        if (aspectRatio == AspectRatio.AspectRatio_16_9) videoRatio = 16f / 9;
        else if (aspectRatio == AspectRatio.AspectRatio_4_3) videoRatio = 4f / 3;
        if (aspectRatio == AspectRatio.AspectRatio_ORIGIN && videoRatio > 0) {
            width = Math.min(boxWidth, size.width);
            height = Math.min(boxHeight, size.height);
        } else if (aspectRatio != AspectRatio.AspectRatio_MATCH_PARENT && videoRatio > 0 && boxHeight > 0) {
            if (videoRatio > (float) boxWidth / boxHeight) height = (int) (boxWidth / videoRatio);
            else width = (int) (boxHeight * videoRatio);
        }
        LayoutParams params = (LayoutParams) renderView.getLayoutParams();
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            renderView.post(() -> renderView.setLayoutParams(params));
        }
    }

    @Override
    public List<AudioTrackItem> getAudioTracks() {
        List<AudioTrackItem> items = new ArrayList<>();
        if (player == null) return items;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_AUDIO) continue;
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                String title = format.label != null ? format.label : format.language != null ? format.language : "Audio " + (items.size() + 1);
                items.add(new AudioTrackItem(title, items.size()));
            }
        }
        return items;
    }

    public List<AudioTrackItem> getAudioTrack() {
        return getAudioTracks();
    }

    /** Selects the audio track at the item's index in getAudioTracks. */
    public void selectTrack(AudioTrackItem item) {
        if (player == null) return;
        int index = item.getIndex();
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_AUDIO) continue;
            if (index < group.length) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index)).build());
                return;
            }
            index -= group.length;
        }
    }
}
