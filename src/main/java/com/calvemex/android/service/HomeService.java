package com.calvemex.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Bound by MyApplication (bindHomeService) to keep the app process alive while it runs. */
public class HomeService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
