/*
 * Stand-in for the playerbase video-view event handler: BaseVideoView hands it every receiver
 * event its covers send; the requests below are applied to the view, other codes are the app's.
 */
package eventhandler;

import android.os.Bundle;

import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import app.menu.AudioTrackItem;

public class PlayerEventHandler {
    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66003;
    public static final int REQUEST_SEEK = -66005;
    public static final int REQUEST_STOP = -66007;
    public static final int REQUEST_RETRY = -66011;
    public static final int REQUEST_ZOOM = -66021;
    public static final int REQUEST_SPEED = -66023;
    public static final int REQUEST_AUDIO_TRACK = -66025;

    /** A resume request. */
    public void onPlayerStart(BaseVideoView videoView, Bundle bundle) {
        // Resumes regardless of state; playerbase's OnVideoViewEventHandler retries instead when
        // the view isn't in a playback state.
        videoView.resume();
    }

    public void onPlayerEvent(BaseVideoView videoView, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case REQUEST_PAUSE:
                // Always pauses; playerbase stops a view that isn't in a playback state.
                videoView.pause();
                break;
            case REQUEST_RESUME:
                onPlayerStart(videoView, bundle);
                break;
            case REQUEST_SEEK:
                if (bundle != null) videoView.seekTo(bundle.getInt("int_data"));
                break;
            case REQUEST_STOP:
                videoView.stop();
                break;
            case REQUEST_RETRY:
                videoView.rePlay(bundle != null ? bundle.getInt("int_data") : 0);
                break;
            case REQUEST_ZOOM:
                if (bundle != null && bundle.getSerializable("serializable_data") instanceof AspectRatio)
                    videoView.setAspectRatio((AspectRatio) bundle.getSerializable("serializable_data"));
                break;
            case REQUEST_SPEED:
                if (bundle != null) videoView.setSpeed(bundle.getFloat("float_data", 1f));
                break;
            case REQUEST_AUDIO_TRACK:
                if (bundle != null && bundle.getSerializable("serializable_data") instanceof AudioTrackItem)
                    videoView.selectTrack((AudioTrackItem) bundle.getSerializable("serializable_data"));
                break;
        }
    }
}
