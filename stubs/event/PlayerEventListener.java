/*
 * Stand-in for the playerbase player-event listener set on BaseVideoView (codes in BaseVideoView).
 */
package event;

import android.os.Bundle;

public interface PlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
