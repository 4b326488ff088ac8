/*
 * Stand-in for the playerbase data provider base: set on BaseVideoView, it turns a DataSource
 * into playable media. play is called with each source set on the view; the provider answers with
 * notifySourceChanged (the source's data is the URL to play, its extra the request headers) or
 * postPlayerEvent (an error code the covers receive as an error event with int_data = code).
 */
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.kk.taurus.playerbase.entity.DataSource;

public abstract class BaseDataProvider {
    public interface OnProviderListener {
        void onSourceReady(DataSource dataSource);

        void onProviderError(int code, Bundle bundle);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProviderListener listener;

    public final void setOnProviderListener(OnProviderListener listener) {
        this.listener = listener;
    }

    public abstract void play(DataSource dataSource);

    public abstract void cancel();

    public abstract void destroy();

    public void notifySourceChanged(DataSource dataSource) {
        onMain(() -> {
            if (listener != null) listener.onSourceReady(dataSource);
        });
    }

    public void postPlayerEvent(int code, Bundle bundle) {
        onMain(() -> {
            if (listener != null) listener.onProviderError(code, bundle);
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }
}
