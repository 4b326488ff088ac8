/*
 * Binds ErrorCover's mInfo and mRetry views from the cover layout and routes clicks on the retry
 * view to onViewClick. unbind reverses this once, clearing the fields and the listener.
 */
package com.calvemex.android.player.cover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvemex.android.player.R;

public class ErrorCover_ViewBinding implements Unbinder {

    public ErrorCover target;

    public View retryView;

    public ErrorCover_ViewBinding(final ErrorCover target, View source) {
        this.target = target;

        // The required lookups throw when an id is missing, so binding fails at once rather than
        // leaving null fields.
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.retry, "field 'mRetry' and method 'onViewClick'");
        target.mRetry = Utils.castView(view, R.id.retry, "field 'mRetry'", TextView.class);
        // Kept so unbind can still detach the listener after the target's fields are cleared.
        retryView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not start two retries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ErrorCover target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfo = null;
        target.mRetry = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }

}
