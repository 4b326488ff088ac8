/* Stands in for vlayout's LayoutHelper (com.alibaba.android.vlayout.LayoutHelper), not served: the base the app's layout helpers extend. */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    /** Extra offset to align a block's edge when it is laid out at position offset. */
    public abstract int computeAlignOffset(int offset, boolean isLayoutEnd, boolean useAnchor, LayoutManagerHelper helper);
}
