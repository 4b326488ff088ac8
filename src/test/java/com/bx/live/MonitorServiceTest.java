/*
 * Checks, under Robolectric, that a start command to MonitorService carrying a search bundle
 * relaunches the app while its process is reported as cached, and hands the keyword to
 * MyApplication.currentCategory. The process list is faked through the ActivityManager shadow, the
 * service is started with a "bundle" extra, and the launched activity is read back from the
 * application shadow.
 */
package com.bx.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.evai.service.MonitorService;
import com.calvemex.android.iptv.arb.film.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.base.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    @Test
    public void voiceSearchBringsTheAppBackWithTheKeyword() {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().defaultHandler);
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // IMPORTANCE_CACHED reports the app as a background process, the state from which the
        // service is expected to bring it back to the front.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Bundle bundle = new Bundle();
        bundle.putString("type", "SEARCH");
        bundle.putString("order", "news");
        // create() runs before startCommand so the service is set up when it handles the intent;
        // the keyword travels under the "order" key while "type" selects the search.
        Robolectric.buildService(MonitorService.class, new Intent().putExtra("bundle", bundle)).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), started.getComponent().getPackageName());
        // The "order" value, not the "type", is expected to end up in the static currentCategory.
        assertEquals("news", MyApplication.currentCategory);
    }
}
