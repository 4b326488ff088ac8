/*
 * Null-safe string checks and the host of a URL.
 */
package util;

import android.net.Uri;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The host of the URL, or "" for null or a URL without one. */
    public static String extractHost(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
