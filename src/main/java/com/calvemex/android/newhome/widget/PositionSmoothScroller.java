/*
 * Smooth scroller tied to one TvGridLayoutManager; it steers toward its target using that
 * manager's scroll vector.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.graphics.PointF;

public class PositionSmoothScroller extends TvGridLayoutManager.TargetSmoothScroller {
    private final TvGridLayoutManager layoutManager;

    public PositionSmoothScroller(TvGridLayoutManager layoutManager, Context context) {
        // The qualified super call supplies the enclosing TvGridLayoutManager that the inner
        // superclass requires.
        layoutManager.super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.getScrollVector(targetPosition);
    }
}
