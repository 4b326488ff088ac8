/*
 * The app's configuration: the endpoints the remote config sets (IndexActivity.parseAiConfig),
 * the flags the screens share, and the common log and URL check.
 */
package app.bitmap;

import android.util.Log;

public class AppConfig {
    private static final String TAG = "AppConfig";

    /**
     * Every endpoint stays null until assigned; isValidUrl returns false for null, so it can test
     * any of them before use.
     */
    public static String upgradeUrl, utcUrl, loginUrl, liveListUrl, homeTypeContent, detailUrl,
            searchUrl, secondPageUrl, secondRightUrl, filterUrl, dlTracker, vodConfig, dlConfig,
            bsAuth, bsTm, bsBroak, registerUrl, bindMb, xufei, adImg, serverQrcode, cfControlUrl,
            cfUtcUrl, whatNumber;
    public static boolean dlTrackerHttps;

    public static String serverUrl, baseUrl, secondUrl, bannerUrls, authCodeUrl, bindUrl,
            scanPayload, gitHost, ip, appId, platform;
    /**
     * Until a screen sets them, these flags are false and the ints below are 0.
     */
    public static boolean bindPending, crCheck, crEnabled, crUnlocked, vipMode, autoHidePanel,
            menuKeyEnabled, playOnPrepared;
    public static int downloadProgress, playerType;

    public static class ConfigUrls {
        public static String ipQueryUrl;
    }

    public static class Actions {
        /**
         * Action names are compared as plain strings, so sender and receiver must both use these
         * exact constants.
         */
        public static final String ACTION_DOWNLOAD = "com.calvemex.android.iptv.arb.film.ACTION_DOWNLOAD";
        public static final String ACTION_INSTALL = "com.calvemex.android.iptv.arb.film.ACTION_INSTALL";
    }

    public static void log(String msg) {
        // String.valueOf logs a null message as the text "null" rather than handing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logStep(String msg) {
        // logStep and logMessage are plain aliases of log and use the same tag.
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    /** True only for a non-empty http(s) URL. */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean checkUrl(String url) {
        // checkUrl, isUrlValid and isHttpUrl all just return isValidUrl's answer.
        return isValidUrl(url);
    }

    public static boolean isUrlValid(String url) {
        return isValidUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return isValidUrl(url);
    }
}
