/*
 * When an episode plays to its end, asks the playback controller for the next one.
 */
package tv.player.cover;

import android.content.Context;
import android.os.Bundle;

import app.playback.TorrentPlaybackController;
import receiver.BaseCover;

public class TvCompleteCover extends BaseCover {
    public TorrentPlaybackController dataProvider;

    public TvCompleteCover(Context context) {
        super(context);
    }

    public void setDataProvider(TorrentPlaybackController dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99016 && dataProvider != null) {
            dataProvider.playNextEpisode();
        }
    }
}
