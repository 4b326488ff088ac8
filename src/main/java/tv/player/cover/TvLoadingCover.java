/*
 * Shows a spinner over the player from the moment a source is requested or playback stalls until
 * frames render, buffering ends, or an error arrives.
 */
package tv.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calvemex.android.iptv.arb.film.R;

import app.playback.TorrentPlaybackController;

public class TvLoadingCover extends PlayerCoverBase {
    public TorrentPlaybackController dataProvider;

    public TvLoadingCover(Context context) {
        super(context);
    }

    public void setDataProvider(TorrentPlaybackController dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.cover_tv_loading, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99050: // source requested
            case -99001: // source set
            case -99010: // buffering started
                setCoverVisibility(View.VISIBLE);
                break;
            case -99011: // buffering ended
            case -99015: // first frame rendered
            case -99016: // complete
                setCoverVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPlayerError(int errorCode, Bundle bundle) {
        setCoverVisibility(View.GONE);
    }
}
