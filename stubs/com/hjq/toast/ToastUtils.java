/*
 * Stands in for hjq ToastUtils (com.hjq.toast.ToastUtils), which no registry serves: shows a real Toast
 * from any thread. Nothing in the app initialises it, so it takes the running Application itself.
 */
package com.hjq.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(int id) {
        Context app = application();
        if (app != null) show(app.getText(id));
    }

    public static void show(CharSequence text) {
        Runnable r = () -> {
            Context app = application();
            if (app != null) Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
