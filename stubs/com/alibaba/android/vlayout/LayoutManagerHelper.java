/* Stands in for vlayout's LayoutManagerHelper (com.alibaba.android.vlayout.LayoutManagerHelper), not served: the layout manager as a layout helper sees it. */
package com.alibaba.android.vlayout;

public interface LayoutManagerHelper {
}
