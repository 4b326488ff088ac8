/* Bounds helpers for view outlines. */
package geometry;

import android.graphics.Rect;

public final class ShapeBounds {
    /** The largest square centred in the drawing rect, so an oval outline drawn in it is a circle. */
    public static Rect ovalBounds(Rect r) {
        int size = Math.min(r.width(), r.height());
        int left = r.left + (r.width() - size) / 2, top = r.top + (r.height() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
