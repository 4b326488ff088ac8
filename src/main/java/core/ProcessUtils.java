package core;

import android.content.Context;

/**
 * Whether the code runs in the app's main process; MyApplication sets up the shared HTTP client
 * only there. The app has one process, so it always does.
 */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
