/*
 * Connects touches on a snackbar to the shared SnackbarManager timeout. A press inside the
 * snackbar pauses its auto-dismiss timer, and lifting or cancelling the gesture restarts it. The
 * listener field identifies the snackbar to the manager and must be set before touches arrive.
 */
package app.snackbar;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;

public class SwipeDismissHelper {
    public SnackbarManager.SnackbarCallback listener;

    /**
     * Configures the swipe behavior with three fixed values when the helper is created.
     */
    public SwipeDismissHelper(SwipeDismissBehavior<?> behavior) {
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        behavior.setSwipeDirection(0);

    }

    public boolean isSnackbarLayout(View view) {
        return view instanceof Snackbar.SnackbarLayout;
    }

    public void handleTouch(
            CoordinatorLayout parent, View snackbarLayout, MotionEvent ev) {

        // Only down, up and cancel matter; moves are ignored.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pauses only when the press lands inside the snackbar's bounds within the parent.
                if (parent.isPointInChildBounds(snackbarLayout, (int) ev.getX(), (int) ev.getY())) {
                    SnackbarManager.getInstance().pauseTimeout(listener);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resumes on any release, even outside the bar; the manager ignores this unless
                // the listener's record is current and paused.
                SnackbarManager.getInstance().resumeTimeout(listener);
                break;
        }

    }


}
