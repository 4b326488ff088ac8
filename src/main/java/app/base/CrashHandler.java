/*
 * Replaces the process-wide uncaught exception handler. Each crash is logged, counted in shared
 * preferences and reported to Bugly, then a restart of IndexActivity is scheduled through
 * AlarmManager and the process is killed. init must run first, because it captures the context and
 * the previous handler. When crashes chain within 15 seconds of each other more than three times,
 * the previous handler takes over instead.
 */
package app.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bx.live.activity.IndexActivity;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Global uncaught exception handler.
 * Reports crashes to Bugly and schedules an app restart, unless the app
 * keeps crashing in a short interval.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    public static volatile CrashHandler INSTANCE;

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The application context is kept rather than the caller's, so no activity is held. The old
     * default handler is saved before being replaced so that it can still be called later.
     */
    public void init(Context ctx) {
        this.context = ctx.getApplicationContext();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Helper to check if the app has crashed too many times recently (within a 15 second window).
     */
    public final boolean isCrashingFrequently() {
        try {
            SharedPreferences prefs = context.getSharedPreferences("crash_handler_pref", Context.MODE_PRIVATE);
            long lastCrashTime = prefs.getLong("last_crash_time", 0);
            int crashCount = prefs.getInt("crash_count", 0);

            long now = System.currentTimeMillis();
            // The window runs from the previous crash, not the first one. Crashes at 0, 5, 10 and
            // 14 seconds give counts 1, 2, 3 and 4.
            if (now - lastCrashTime < 15 * 1000L) {
                crashCount++;
            } else {
                crashCount = 1; // Reset if the gap is 15 seconds or longer
            }

            prefs.edit()
                    .putLong("last_crash_time", now)
                    .putInt("crash_count", crashCount)
                    .apply();

            // The fourth crash in such a chain is the first to return true. Any failure reading or
            // writing the preferences counts as not frequent.
            return crashCount > 3;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public final void restartApp() {
        try {
            Intent intent = new Intent(context, IndexActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_ONE_SHOT lets the intent be used once, and FLAG_IMMUTABLE stops its receiver
            // from altering it.
            int pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlags);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (mgr != null) {
                long triggerTime = System.currentTimeMillis() + 500L;
                mgr.set(AlarmManager.RTC, triggerTime, restartIntent);
            }
        } catch (Throwable ignored) {
            Log.e("CrashHandler", "Failed to schedule app restart", ignored);
        } finally {
            // This runs whether or not scheduling succeeded, so a handled crash always ends the
            // process. If the alarm was set, it reopens IndexActivity 500 ms later.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "Uncaught exception captured by CrashHandler", ex);

        // Too many crashes in a short time: hand over to the default handler
        if (isCrashingFrequently()) {
            Log.e("CrashHandler", "Frequent crashes detected within a short interval. Delegating to default handler.");
            Thread.UncaughtExceptionHandler handler = defaultHandler;
            if (handler != null) {
                handler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
            return;
        }

        // Bugly errors are swallowed so that reporting can never block the restart.
        try {
            CrashReport.postCatchedException(ex);
        } catch (Throwable ignored) {}

        try {
            // Waits half a second after reporting, before restartApp kills the process.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Log.e("CrashHandler", "Sleep interrupted", e);
        }

        // Restart the app
        restartApp();
    }
}
