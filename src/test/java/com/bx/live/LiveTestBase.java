package com.bx.live;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.Resources;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import app.base.CrashHandler;

/** Starts the test server and leaves the app as a fresh process would have it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land", shadows = LiveTestBase.TvResources.class)
public abstract class LiveTestBase {
    /**
     * The host is a TV: no touch mode, for a view not yet in a window too (a TV's config_defaultInTouchMode is
     * false, Robolectric's phone has true), so the menu's lists take the selection they are given before their first layout.
     */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject private Resources resources;

        @Implementation
        public boolean getBoolean(int id) {
            return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(ResourcesReflector.class, resources).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
    }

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
        app.bitmap.AppConfig.vipMode = app.bitmap.AppConfig.crUnlocked = app.bitmap.AppConfig.bindPending = false;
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
