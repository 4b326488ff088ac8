/*
 * Sets up the network side of the player tests: the catalogue server on a free port, whose address
 * becomes AppConfig.detailUrl, and a recording HTTP proxy that the JVM-wide ProxySelector routes
 * every /media/ request through. The proxy saves each request's headers under its path in media,
 * fetches the same URL directly and returns the body, so the player still receives its data. start
 * must run before a test and stop after it, which puts the earlier selector back. wifi, launch and
 * waitFor are static helpers the tests call alongside it.
 */
package com.calvemex.android.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ev.player.model.VodProgram;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.bitmap.AppConfig;
import server.CatalogueServer;

/** Runs the catalogue server for the player screens and records the media requests the player sends. */
final class PlayerTestSupport {
    HttpServer server, recorder;
    String base;
    /**
     * Keyed by request path, and concurrent because the proxy's handler thread writes while the
     * test thread polls it in waitFor; a repeated request replaces the earlier headers.
     */
    final Map<String, Headers> media = new ConcurrentHashMap<>();
    private ProxySelector previous;

    void start() throws IOException {
        // Port 0 lets the system pick a free port, so runs do not clash; base is built from the
        // port actually bound.
        server = CatalogueServer.start(0, Paths.get("stubs/server/catalogue.json"));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppConfig.detailUrl = base + "vod/";
        // Both static mobile-network flags are cleared so a confirmation left by an earlier test
        // does not skip the prompt.
        com.kk.taurus.playerbase.player.MobileNetwork.playConfirmed = false;
        com.kk.taurus.playerbase.player.MobileNetwork.seen = false;
        // Media requests go through a recording proxy that relays them to the server.
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            media.put(ex.getRequestURI().getPath(), ex.getRequestHeaders());
            byte[] body;
            // A proxied request carries the absolute URL, so getRequestURI points at the catalogue
            // server; NO_PROXY keeps this fetch from being routed back into the recorder by the
            // selector set below.
            try (InputStream in = ex.getRequestURI().toURL().openConnection(Proxy.NO_PROXY).getInputStream()) {
                body = in.readAllBytes();
            }
            // The whole body is read before replying so the length sent in the headers is exact.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        recorder.start();
        previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only paths starting with /media/ are recorded; catalogue and detail requests,
                // and URIs with no path, go direct.
                boolean toMedia = uri.getPath() != null && uri.getPath().startsWith("/media/");
                return Collections.singletonList(toMedia ? new Proxy(Proxy.Type.HTTP, recorder.getAddress()) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    void stop() {
        // Puts back the selector saved in start; otherwise later code in the JVM would still route
        // /media/ requests to a stopped recorder.
        ProxySelector.setDefault(previous);
        recorder.stop(0);
        server.stop(0);
    }

    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one, so the player screen plays without
        // the mobile-data prompt.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static ActivityController<BaseVideoViewActivity> launch(String sid, String name) {
        VodProgram program = new VodProgram();
        program.setSid(sid);
        program.setName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseVideoViewActivity.class);
        // The screen reads its programme from the intent_param1 extra; only sid and name are set
        // here, and details such as the intro are expected to come from the catalogue server.
        intent.putExtra("intent_param1", program);
        return Robolectric.buildActivity(BaseVideoViewActivity.class, intent).setup();
    }

    /** Runs the main looper, letting time pass, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // The 15 s limit is wall-clock time; each round advances the looper 50 ms and then sleeps
        // 20 ms so the server and proxy threads can make progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
