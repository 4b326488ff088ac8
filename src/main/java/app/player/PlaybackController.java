/*
 * The app's data provider for BaseVideoView: play turns a DataSource into playable media and
 * answers through notifySourceChanged or postPlayerEvent; reset drops what an earlier play left
 * pending.
 */
package app.player;

import com.kk.taurus.playerbase.provider.BaseDataProvider;

public abstract class PlaybackController extends BaseDataProvider {
    public void reset() {
        cancel();
    }
}
