/*
 * Stand-in for the playerbase player-state getter a cover reads (BaseVideoView implements it):
 * positions in ms, state codes as BaseVideoView.getState, download speed in bytes per second.
 */
package player;

import android.content.Context;

import java.util.List;

import app.menu.AudioTrackItem;

public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();

    List<AudioTrackItem> getAudioTracks();

    long getSpeedBytes(Context context);
}
