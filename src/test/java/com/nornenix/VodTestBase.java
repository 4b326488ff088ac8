package com.nornenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import server.CatalogueServer;

/** Starts the stand-in server and points the catalogue's addresses at it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land")
public abstract class VodTestBase {
    protected HttpServer server;
    protected String base;

    @Before
    public void startServer() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(app.base.CrashHandler.getInstance().defaultHandler);
        server = CatalogueServer.start(0, Paths.get("stubs/server/catalogue.json"));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        app.bitmap.AppConfig.serverUrl = app.bitmap.AppConfig.baseUrl = base + "vod/";
        // MyApplication set the filter and search addresses from the settings: moved to this server's port.
        app.bitmap.AppConfig.filterUrl = app.bitmap.AppConfig.filterUrl.replace("http://127.0.0.1:8089/", base);
        app.bitmap.AppConfig.searchUrl = app.bitmap.AppConfig.searchUrl.replace("http://127.0.0.1:8089/", base);
        app.network.Config.Urls.searchPath = app.network.Config.Urls.searchPath.replace("http://127.0.0.1:8089/", base);
        app.network.Config.Urls.voiceSearchPath = app.network.Config.Urls.voiceSearchPath.replace("http://127.0.0.1:8089/", base);
        com.calvemex.android.model.Main_model.Second_Info.clear();
        // The system creates OkDownload's manifest provider at start; Robolectric does it on request.
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
    }

    /** Restarts the server with `count` more movies (class 14, category 1401) named "Sample i"; the filter and search addresses move to it. */
    protected void serveSamples(int count) throws Exception {
        JsonObject cat = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            cat.getAsJsonArray("programmes").add(JsonParser.parseString("{\"id\":" + (6000 + i) + ",\"name\":\"Sample " + i
                    + "\",\"class\":14,\"cat\":1401,\"region\":1,\"type\":1,\"date\":1,\"grade\":\"5.0\",\"episodes\":1,\"torrent\":false,\"drama\":\"\"}"));
        }
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, cat.toString().getBytes(StandardCharsets.UTF_8));
        server.stop(0);
        server = CatalogueServer.start(0, file);
        String old = base;
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        app.bitmap.AppConfig.filterUrl = app.bitmap.AppConfig.filterUrl.replace(old, base);
        app.bitmap.AppConfig.searchUrl = app.bitmap.AppConfig.searchUrl.replace(old, base);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper, its clock advancing with real time, until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent waitForStarted(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
