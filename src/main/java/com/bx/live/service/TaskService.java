package com.bx.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started and stopped by the live-TV player (MainActivity); it runs for as long as the player shows. */
public class TaskService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
