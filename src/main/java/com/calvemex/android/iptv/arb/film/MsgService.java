/*
 * A service that only logs when it is created and cancels its timer when destroyed. onBind returns
 * null, so clients cannot bind to it.
 */
package com.calvemex.android.iptv.arb.film;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

import core.AppLogger;

/**
 * 获取版本信息更新
 */
public class MsgService extends Service {
    public AppLogger logger = AppLogger.getInstance();
    /**
     * The timer's thread is a daemon, so it does not keep the process alive; nothing in this class
     * schedules work on it.
     */
    public Timer timer = new Timer(true);

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("get update and app message service create");
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
