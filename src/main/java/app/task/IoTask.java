/*
 * An AsyncStreamTask with no result for the main thread.
 */
package app.task;

public abstract class IoTask<T> extends AsyncStreamTask<T, Void> {
    public IoTask(T param) {
        super(param);
    }
}
