/*
 * Executor of the diagnostics screen's display updates: runs each task on the main thread.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Executor getExecutor() {
        return MAIN::post;
    }
}
