/*
 * Formats playback times given in milliseconds: getPattern picks "HH:mm:ss" for an hour or more
 * and "mm:ss" below it; format writes a time in the given pattern, or in its own when none.
 */
package format;

import java.util.Locale;

public final class TimeFormat {
    public static String getPattern(int ms) {
        return ms >= 3600000 ? "HH:mm:ss" : "mm:ss";
    }

    public static String format(String pattern, int ms) {
        int sec = Math.max(ms, 0) / 1000;
        if ("HH:mm:ss".equals(pattern == null ? getPattern(ms) : pattern)) {
            return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
        }
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }
}
