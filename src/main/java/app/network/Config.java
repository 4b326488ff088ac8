/*
 * Shared runtime settings of the network and player code: keys, paths, session values and the
 * focus scale, plus the common log line and URL check.
 */
package app.network;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.bitmap.AppConfig;

public class Config {
    /** Focus scale and lift of the poster cards; nothing assigns it. */
    public static float focusScale = 1.1f;
    public static int clientType;
    public static String counter = "";
    public static String apiHost;
    /** Seed of the AES key of the encrypted catalogue lists (crypto.KeyUtils); the stand-in server reads it here too. */
    public static String cipherKey = "film-catalogue-seed";
    public static String dataKey = cipherKey;
    public static String pageUrl;
    public static String serviceCode;
    public static String sessionId;
    public static String forwardedIp;
    /** Swap the hosts of media and torrent URLs through paramMap. */
    public static boolean hostMappingEnabled;
    /** The episode's HTTP source also feeds the P2P stream (the reply's ishttp is 1). */
    public static boolean useHttpSource;
    public static boolean headerShown;
    public static View headerView;
    /** Offset of the server clock against this device, in ms. */
    public static long lastTime;
    /** Host to host/IPv4 replacements. */
    public static Map<String, String> paramMap = new HashMap<>();

    public static class Urls {
        public static String ipApiUrl;
        public static String searchPath;
        public static String voiceSearchPath;
        public static String vodSpeedPath;
    }

    public static class DeviceInfo {
        public static String mac;
    }

    public static void logMessage(String msg) {
        AppConfig.log(msg);
    }

    public static boolean isHttpUrl(String url) {
        return AppConfig.isValidUrl(url);
    }
}
