/*
 * Debug log of the player code; the arguments fill the %s of the format.
 */
package app.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        d(format, args);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
