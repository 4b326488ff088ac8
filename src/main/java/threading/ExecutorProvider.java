/*
 * An Executor that runs its tasks on the main thread, for work that touches views.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    };

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
