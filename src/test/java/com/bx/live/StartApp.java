package com.bx.live;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.bx.live.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;

import app.base.CrashHandler;
import server.CatalogueServer;

/**
 * The README's start command (mvn -B test -Dtest=StartApp, -Dstart=vod for the VOD launcher): starts the
 * stand-in server on the settings' address, then MyApplication and the launcher as the device would, lets
 * the start-up run for 15 s, writes the screen to target/start-live.png (start-vod.png) and the run's log to target/start.log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        PrintStream console = System.out, log = new PrintStream(new FileOutputStream("target/start.log"), true);
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { console.write(b); log.write(b); }
        }, true));
        ShadowLog.stream = System.out;
        for (int i = 0; ; i++) { // the settings' port may be held for a while by another run: wait for it
            try { CatalogueServer.start(8089, Paths.get("stubs/server/catalogue.json")); break; }
            catch (java.net.BindException e) { if (i == 120) throw e; Thread.sleep(1000); }
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().defaultHandler);
        if ("vod".equals(System.getProperty("start"))) {
            android.app.Activity splash = Robolectric.buildActivity(com.calvemex.android.activity.IndexActivity.class).setup().get();
            LiveServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            shot(Robolectric.buildActivity(com.nornenix.activity.FtvHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get(), "vod");
            return;
        }
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView status = index.findViewById(R.id.phone_name_tv);
        shot(index, "live");
        System.out.println("splash status: " + status.getText());
    }

    /** Lets the activity run for 15 s, then writes its screen to target/start-NAME.png. */
    private static void shot(android.app.Activity activity, String name) throws Exception {
        LiveServer.waitFor(() -> false);
        View root = activity.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
