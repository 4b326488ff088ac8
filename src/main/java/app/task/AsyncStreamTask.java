/*
 * A task for AsyncExecutor: doInIOThread runs on a worker thread with the parameter given to the
 * constructor, and onPostExecute then gets its result on the main thread.
 */
package app.task;

public abstract class AsyncStreamTask<P, R> {
    private final P param;

    public AsyncStreamTask(P param) {
        this.param = param;
    }

    public abstract R doInIOThread(P param);

    public void onPostExecute(R result) {
    }

    public P getParam() {
        return param;
    }
}
