package com.bx.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * The servers of the live part for the tests, on the address the app's settings name
 * (127.0.0.1:8089): each path answers with a reply set by the test; requests are recorded.
 */
public class LiveServer {
    public static final String BASE = "http://127.0.0.1:8089/";
    public final Map<String, Function<HttpExchange, String>> replies = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LiveServer() throws IOException {
        server = bind();
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            Function<HttpExchange, String> reply = replies.get(path);
            String body = reply == null ? null : reply.apply(ex);
            byte[] out = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(body == null ? 404 : 200, "HEAD".equals(ex.getRequestMethod()) ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (!"HEAD".equals(ex.getRequestMethod())) os.write(out);
            }
        });
        server.start();
    }

    /** The settings' port may be held for a while by a stand-in server started by hand: wait for it. */
    private static HttpServer bind() throws IOException {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
            } catch (java.net.BindException e) {
                if (i == 120) throw e;
                try { Thread.sleep(1000); } catch (InterruptedException ie) { throw e; }
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The config the app fetches from ios_base_url + ios_domain_name, every address on this server. */
    public void serveConfig() {
        String ai = "{\"code\":0,\"msg\":\"\",\"ai\":{\"upgrade\":\"" + BASE + "upgrade?\",\"cf_utc\":\"" + BASE + "utc\","
                + "\"cf_control\":\"" + BASE + "auth\",\"live_list2\":\"" + BASE + "live_\",\"xufei\":\"" + BASE + "xufei?\","
                + "\"bind_mb\":\"" + BASE + "bind?data=\"}}";
        replies.put("/config", ex -> encrypt("BBl6KTHw3T35KUXX", ai));
        replies.put("/upgrade", ex -> "{\"code\":0,\"data\":{\"isupdate\":false}}");
        replies.put("/utc", ex -> {
            ex.getResponseHeaders().add("X-Server-Time", "" + System.currentTimeMillis());
            return "";
        });
    }

    /** Two categories of two channels each, as the live-list server sends them. */
    public void serveChannels() {
        String list = "{\"code\":0,\"data\":["
                + "{\"classifyId\":1,\"classify\":\"News/Noticias\",\"icon\":\"\",\"list\":["
                + channel(11, "News One", 1, 1) + "," + channel(12, "News Two", 2, 1) + "]},"
                + "{\"classifyId\":2,\"classify\":\"Sport&Esporte\",\"icon\":\"\",\"list\":["
                + channel(21, "Sport One", 1, 2) + "," + channel(22, "Sport Two", 2, 2) + "]}]}";
        replies.put("/live_" + java.util.Locale.getDefault().getLanguage() + ".txt", ex -> encrypt("BBl6KTHw3T35KUXX", list));
    }

    private static String channel(int id, String name, int order, int type) {
        return "{\"id\":\"" + id + "\",\"dname\":\"" + name + "\",\"icon\":\"\",\"order\":\"" + order + "\",\"classifyId\":" + type
                + ",\"isrev\":0,\"url\":\"[{\\\"L1\\\":\\\"" + BASE + "ch" + id + ".ts\\\"}]\"}";
    }

    public static String encrypt(String key, String plain) {
        return crypto.AesUtils.encrypt(plain, key);
    }

    /** Runs the main looper until the condition holds (network replies come on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
