/*
 * Converts density-independent pixels to screen pixels.
 */
package cn.tordarel.utils.common;

import android.content.Context;

public class FontDisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
