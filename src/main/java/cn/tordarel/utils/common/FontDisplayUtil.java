/*
 * Converts density-independent sizes to pixels for the current screen.
 */
package cn.tordarel.utils.common;

import android.content.Context;

public class FontDisplayUtil {
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
