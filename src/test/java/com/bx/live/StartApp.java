package com.bx.live;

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

import java.io.FileOutputStream;

import app.base.CrashHandler;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts MyApplication and the launcher
 * as the device would, lets the start-up run for 15 s against the servers the settings name, then
 * writes the screen to target/splash.png and prints the status line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().defaultHandler);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView status = index.findViewById(R.id.phone_name_tv);
        LiveServer.waitFor(() -> false);
        View root = index.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("splash status: " + status.getText());
    }
}
