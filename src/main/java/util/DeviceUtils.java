/*
 * Device checks of the search screen.
 */
package util;

import android.content.Context;

public class DeviceUtils {
    /** True on devices that cannot play results of url type 2 or 3; this player plays them all. */
    public static boolean isSupportedDevice(Context context) {
        return false;
    }
}
