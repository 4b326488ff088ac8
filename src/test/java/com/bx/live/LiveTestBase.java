package com.bx.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bx.live.activity.HomeActivity;
import com.bx.live.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.base.CrashHandler;

/** Starts the test server and leaves the app as a fresh process would have it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land")
public abstract class LiveTestBase {
    protected LiveServer server;

    @Before
    public void startServer() throws Exception {
        // MyApplication installed the CrashHandler, whose System.exit would end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().defaultHandler);
        server = new LiveServer();
        // A TV has no touch mode: lists take the selection they are given.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MyApplication.lastTypeIndex = MyApplication.lastChannelIndex = MyApplication.lastEpgIndex = -1;
        MyApplication.currentChannel = null;
        MyApplication.currentSource = -1;
        MyApplication.remainingDays = "0";
        app.bitmap.AppConfig.vipMode = app.bitmap.AppConfig.crUnlocked = false;
        helper.UserInfoStore.refresh();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the launcher until the login: the config, upgrade check and server time are done. */
    protected IndexActivity startLauncher() throws Exception {
        server.serveConfig();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LiveServer.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /auth")));
        return index;
    }

    /** Behind the login: the loader's own code fetches and parses the channel list, then opens the home menu. */
    protected HomeActivity loadChannelsAndHome(IndexActivity index) throws Exception {
        server.serveChannels();
        index.mainHandler.sendEmptyMessage(index.msgLoginOk);
        LiveServer.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent home = shadowOf(index).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    protected static boolean visible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
