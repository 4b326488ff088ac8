/*
 * Log of the background service.
 */
package core;

import android.util.Log;

public class AppLogger {
    /**
     * The instance is created once when the class loads, so getInstance never returns null.
     */
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void info(String msg) {
        // Every message goes to the "AppLogger" tag at info level.
        Log.i("AppLogger", msg);
    }
}
