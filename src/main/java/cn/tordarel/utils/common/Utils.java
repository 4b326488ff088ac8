/*
 * Text for sizes and download speeds: getDisplayFileSize(2048) is "2.00 KB";
 * getTextSpeed(1536, false) is "1.50 KB/s", getTextSpeed(1536, true) the short "1.5K".
 */
package cn.tordarel.utils.common;

import java.util.Locale;

public class Utils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String getDisplayFileSize(long size) {
        double value = size;
        int unit = 0;
        // Divides by 1024 at most up to TB, so 1536 becomes 1.5 KB, and larger sizes stay counted
        // in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes print without decimals, e.g. 500 gives "500 B"; Locale.US keeps a dot as the
        // decimal separator.
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.2f %s", value, UNITS[unit]);
    }

    public static String getTextSpeed(long bytesPerSecond, boolean shortForm) {
        if (!shortForm) return getDisplayFileSize(bytesPerSecond) + "/s";
        double value = bytesPerSecond;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // The short form keeps only the unit's first letter, so 1048576 gives "1.0M". Below 1024
        // it uses the raw count, e.g. "512B".
        return unit == 0 ? bytesPerSecond + "B" : String.format(Locale.US, "%.1f%s", value, UNITS[unit].substring(0, 1));
    }
}
