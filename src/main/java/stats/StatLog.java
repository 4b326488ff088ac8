/*
 * Log of start-up and playback timings.
 */
package stats;

import android.util.Log;

public class StatLog {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
