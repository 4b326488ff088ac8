/*
 * Stand-in for the playerbase BaseCover: a view over the player that takes player, error and
 * receiver events from its ReceiverGroup and sends requests to the player through it (the codes
 * are PlayerEventHandler's). The view is made by onCreateCoverView at construction; BaseVideoView
 * shows it, ordered by getCoverLevel, and hands it keys while key events are enabled.
 */
package receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import eventhandler.PlayerEventHandler;
import player.PlayerStateGetter;

public abstract class BaseCover {
    private final Context context;
    private final View view;
    private ReceiverGroup group;
    private String key;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
        if (view != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onCoverAttachedToWindow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onCoverDetachedToWindow();
                }
            });
        }
    }

    final void bind(ReceiverGroup group, String key) {
        this.group = group;
        this.key = key;
    }

    public View onCreateCoverView(Context context) {
        return null;
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    public void onCoverAttachedToWindow() {
    }

    public void onCoverDetachedToWindow() {
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void onErrorEvent(int errorCode, Bundle bundle) {
    }

    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    public void onProducerData(String key, Object value) {
    }

    /** Keys reach a cover while BaseVideoView's super container has key events enabled. */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public final View getView() {
        return view;
    }

    public final Context getContext() {
        return context;
    }

    public final String getKey() {
        return key;
    }

    public final GroupValue getGroupValue() {
        return group.getGroupValue();
    }

    public final DataSourceProvider getDataSourceProvider() {
        ReceiverGroup.Host host = group == null ? null : group.getHost();
        return host instanceof DataSourceProvider ? (DataSourceProvider) host : null;
    }

    public final PlayerStateGetter getPlayerStateGetter() {
        ReceiverGroup.Host host = group == null ? null : group.getHost();
        return host instanceof PlayerStateGetter ? (PlayerStateGetter) host : null;
    }

    public final void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group != null) group.dispatchReceiverEvent(this, eventCode, bundle);
    }

    public final void requestPause(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_PAUSE, bundle);
    }

    public final void requestResume(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_RESUME, bundle);
    }

    /** int_data: the position in ms. */
    public final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_SEEK, bundle);
    }

    public final void requestStop(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_STOP, bundle);
    }

    /** int_data: the position in ms to play the current media again from. */
    public final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_RETRY, bundle);
    }

    /** serializable_data: an AspectRatio. */
    public final void requestZoom(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_ZOOM, bundle);
    }

    /** float_data: the playback speed. */
    public final void requestSpeed(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_SPEED, bundle);
    }

    /** serializable_data: an app.menu.AudioTrackItem. */
    public final void requestAudioTrack(Bundle bundle) {
        notifyReceiverEvent(PlayerEventHandler.REQUEST_AUDIO_TRACK, bundle);
    }

    public int getCoverLevel() {
        return levelLow(0);
    }

    public final int levelLow(int level) {
        return level;
    }

    public final int levelMedium(int level) {
        return 32 + level;
    }

    public final int levelHigh(int level) {
        return 64 + level;
    }
}
