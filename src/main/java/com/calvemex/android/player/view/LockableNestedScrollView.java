/*
 * The detail page's scroller; while scrolling is disabled (full-screen playback) it ignores
 * touch drags and scroll keys.
 */
package com.calvemex.android.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {
    /**
     * This starts true, so the view scrolls like a plain NestedScrollView until
     * setScrollingEnabled(false) is called.
     */
    private boolean scrollingEnabled = true;

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the view is locked it never intercepts, so the touch still goes down to the
        // children and buttons inside keep getting taps.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, super is not called at all, so the drag is not consumed and
        // no scroll state changes.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // This blocks the arrow and page keys that NestedScrollView turns into scrolls; returning
        // false lets the key go on to other handlers.
        return scrollingEnabled && super.executeKeyEvent(event);
    }
}
