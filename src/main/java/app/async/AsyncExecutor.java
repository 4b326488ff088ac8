/*
 * Runs an AsyncStreamTask: its IO part on the background pool, its result on the main thread.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import app.task.AsyncStreamTask;
import executor.TaskExecutor;

public class AsyncExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <P, R> void execute(final AsyncStreamTask<P, R> task) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final R result = task.doInIOThread(task.getParam());
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }
}
