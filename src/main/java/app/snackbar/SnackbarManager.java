/*
 * Runs snackbar auto-dismiss timers on the main looper through a process-wide singleton. A record
 * pairs a weakly held callback with a duration and a paused flag. scheduleTimeout posts a delayed
 * message keyed by the record, and handleTimeout dismisses the record if it is still current or
 * next. pauseTimeout and resumeTimeout cancel and repost that message for the current record.
 * Shared record state is changed under lock.
 */
package app.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager {

    public static SnackbarManager instance;


    public final Object lock = new Object();


    /**
     * Message code 0 carries the record to time out; any other code is left unhandled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    handleTimeout((SnackbarRecord) message.obj);
                    return true;
                default:
                    return false;
            }
        }
    });
    //当前展示
    public SnackbarRecord currentRecord;
    //即将展示或下一个在展示的
    public SnackbarRecord nextRecord;

    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }

        return instance;
    }

    public final boolean dismissRecord(SnackbarRecord record, int dismissEvent) {
        SnackbarCallback callback = record.callbackRef.get();
        // A callback that was garbage-collected means nothing is dismissed and false is returned.
        // Otherwise the record's pending timeout messages are removed before onDismissed runs.
        if (callback != null) {
            //取消队列中该消息
            handler.removeCallbacksAndMessages(record);
            callback.onDismissed(dismissEvent);
            return true;
        }
        return false;
    }

    public void handleTimeout(SnackbarRecord record) {
        synchronized (this.lock) {
            // A timeout for a record that is neither current nor next by now is dropped; otherwise
            // it is dismissed with event 2.
            if (this.currentRecord == record || this.nextRecord == record) {
                dismissRecord(record, 2);
            }
        }

    }

    public final boolean isCurrent(SnackbarCallback listener) {
        // False when nothing is showing or when listener is null, because matches rejects null.
        return this.currentRecord != null && this.currentRecord.matches(listener);
    }

    public void pauseTimeout(SnackbarCallback listener) {
        synchronized (this.lock) {
            // Removing the pending message freezes the timer; the paused flag makes a repeated
            // pause a no-op.
            if (isCurrent(listener) && !this.currentRecord.paused) {
                this.currentRecord.paused = true;
                //移除队列中该消息
                this.handler.removeCallbacksAndMessages(this.currentRecord);
            }

        }

    }

    public void resumeTimeout(SnackbarCallback listener) {
        synchronized (this.lock) {
            if (isCurrent(listener) && this.currentRecord.paused) {
                this.currentRecord.paused = false;
                // The full delay starts over; the time that ran before the pause is not
                // remembered.
                scheduleTimeout(this.currentRecord);
            }
        }
    }

    // 根据 duration 时间，设置一个 Message 插入消息队列中等待被处理。
    public final void scheduleTimeout(SnackbarRecord r) {
        int delay;
        // For example, duration -2 never times out, 4000 waits 4000 ms, -1 waits 1500 ms, and 0 or
        // any other value waits 2750 ms.
        if (r.duration == -2) {
            return;
        } else {
            if (r.duration > 0) {
                delay = r.duration;
            } else if (r.duration == -1) {
                delay = 1500;
            } else {
                delay = 2750;
            }

            // The record is the message token, so any earlier timeout for it is replaced rather
            // than doubled.
            this.handler.removeCallbacksAndMessages(r);
            this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, r), (long) delay);
        }
    }


    //定义一个内部类，里面持有当前弹出的Snackbar的弱引用，该回调用于提供当前Snackbar的消失逻辑。
    public static class SnackbarRecord {
        /**
         * Held weakly so a record does not keep its snackbar alive; matches compares by identity.
         */
        public WeakReference<SnackbarCallback> callbackRef;
        public int duration;
        public boolean paused;

        public boolean matches(SnackbarCallback callback) {
            return callback != null && this.callbackRef.get() == callback;
        }
    }

    public interface SnackbarCallback {
        void onDismissed(int event);
    }
}
