/*
 * Starts CatalogueServer on a free port with the catalogue file before each test and stops it
 * after. The tests call it over HTTP and check three things: encrypted replies decode with the
 * app's keys, search pages and upgrade replies follow the request, and the licence endpoints
 * refuse.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.jni.JniApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.network.Config;
import crypto.AesUtils;
import crypto.KeyUtils;

public class CatalogueServerTest {

    private HttpServer server;
    private String base;

    @Before
    public void start() throws IOException {
        server = CatalogueServer.start(0, Paths.get("stubs/server/catalogue.json"));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Sends the optional name header and reads the whole body as UTF-8; an error status makes
     * getInputStream throw IOException, so a refused request fails the test.
     */
    private String get(String path, String method, String name) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (name != null) {
            c.setRequestProperty("name", name);
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    @Test
    public void encryptedRepliesDecodeWithTheAppsKeys() throws IOException {
        // The config reply is Base64 text; once decoded, its cf_utc address must point back at
        // this server's base.
        byte[] config = new JniApi().decodeAESbyComm("BBl6KTHw3T35KUXX".getBytes(), Base64.getDecoder().decode(get("config", "GET", null)));
        assertEquals(base + "utc", json(new String(config, StandardCharsets.UTF_8)).getAsJsonObject("ai").get("cf_utc").getAsString());
        // The list for class 14, category 1401 uses AesUtils with the key given by characters 8 to
        // 24 of the digest of Config.cipherKey. The list must hold two entries.
        String list = AesUtils.decrypt(get("vod/14_1401.txt", "GET", null), KeyUtils.digest(Config.cipherKey).substring(8, 24));
        assertEquals(2, JsonParser.parseString(list).getAsJsonArray().size());
        // The detail reply for programme 5004 needs POST; its first data entry has four list
        // items.
        byte[] detail = new JniApi().decodeAESbyComm("REPLACE_WITH_KEY".getBytes(), Base64.getDecoder().decode(get("vod/5004", "POST", null)));
        assertEquals(4, json(new String(detail, StandardCharsets.UTF_8)).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("list").size());
    }

    @Test
    public void searchPagesAndUpgradeComputeFromTheRequest() throws IOException {
        // With two results per page, the first result of page 2 for "H" must be 5005.
        JsonObject page2 = json(get("search?data=H&page=2&size=2", "GET", null));
        assertEquals(5005, page2.getAsJsonArray("data").get(0).getAsJsonObject().get("s").getAsInt());
        String pkg = "packname=com.calvemex.android.iptv.arb.film&version=";
        // The reply depends only on the version parameter here: version 0 is offered an update,
        // version 1 is not.
        assertTrue(json(get("upgrade?" + pkg + "0", "POST", null)).getAsJsonObject("data").get("isupdate").getAsBoolean());
        assertTrue(!json(get("upgrade?" + pkg + "1", "POST", null)).getAsJsonObject("data").get("isupdate").getAsBoolean());
    }

    @Test
    public void licenceServiceRefuses() throws IOException {
        // An empty name header gives code -5, a twelve-character name gives 5, and renew gives -1.
        assertEquals(-5, json(get("control", "POST", "")).get("code").getAsInt());
        assertEquals(5, json(get("control", "POST", "abcdefabcdef")).get("code").getAsInt());
        assertEquals(-1, json(get("renew?cardnum=1&uname=u", "POST", null)).get("code").getAsInt());
    }
}
