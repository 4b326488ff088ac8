/*
 * Extends a grid layout manager with arithmetic that maps a D-pad direction to a step in adapter
 * positions, and uses that step when focus search runs out of attached views. getDirectionOffset
 * turns a direction into a step, getNextPosition adds the step to a position, and
 * onFocusSearchFailed uses the sum to pick the view it returns.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoLayoutManager extends GridLayoutManager {
    public AutoLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * In a vertical grid, left and right step one item and up and down step a whole row of
     * spanCount items; a horizontal grid swaps these. With spanCount 4, FOCUS_DOWN gives 4 in a
     * vertical grid and 1 in a horizontal one. Any other direction, such as FOCUS_FORWARD, or any
     * other orientation gives 0.
     */
    public int getDirectionOffset(int direction) {
        int spanCount = getSpanCount();
        int orientation = getOrientation();

        if (orientation == VERTICAL) {
            if (direction == View.FOCUS_LEFT) {
                return -1;
            } else if (direction == View.FOCUS_UP) {
                return -spanCount;
            } else if (direction == View.FOCUS_RIGHT) {
                return 1;
            } else if (direction == View.FOCUS_DOWN) {
                return spanCount;
            }
        } else if (orientation == HORIZONTAL) {
            if (direction == View.FOCUS_LEFT) {
                return -spanCount;
            } else if (direction == View.FOCUS_UP) {
                return -1;
            } else if (direction == View.FOCUS_RIGHT) {
                return spanCount;
            } else if (direction == View.FOCUS_DOWN) {
                return 1;
            }
        }
        return 0;
    }
    /*
     * Simple algorithm to get the next position on a grid. It relies on the fact that views are 
     * added into the grid in a predictable way: each row or column is fully bound before moving onto the next one.
     */

    public int getNextPosition(int position, int direction) {

        // Example: vertical grid, spanCount 3, position 5 with FOCUS_UP gives 5 - 3 = 2; a step
        // past an edge stays at the position, so position 1 with FOCUS_UP gives 1.
        int offset = getDirectionOffset(direction);
        // 到达边界时不移动
        if (isEdgeReached(position, offset)) {
            return position;
        }
        return position + offset;
    }


    public final boolean isEdgeReached(int position, int offset) {
        int spanCount = getSpanCount();
        boolean result = false;
        // A single step is at the edge when it leaves the current line: with spanCount 4, position
        // 7 has remainder 3, and 3 + 1 = 4 reaches spanCount, so a step of +1 reports true.
        if (Math.abs(offset) == 1) {
            int remainder = position % spanCount;
            if (remainder + offset < 0 || remainder + offset >= spanCount) {
                result = true;
            }
        } else {
            // Larger steps compare position + offset with 0 and the item count; for example,
            // position 1 with offset -4 gives -3 and reports true.
            if (position + offset < 0 || position + offset >= getItemCount()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {


        // The superclass result only acts as a gate: when it finds nothing, nothing is returned,
        // and otherwise its view is replaced by the one found through the grid step.
        View nextFocus = super.onFocusSearchFailed(focused, direction, recycler, state);
        if (nextFocus == null) {
            return null;
        }

        // The result is null when no attached child holds the target position, for example one
        // still off screen.
        int nextPosition = getNextPosition(getPosition(focused), direction);
        return findViewByPosition(nextPosition);
    }

}
