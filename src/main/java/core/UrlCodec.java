package core;

import android.content.Context;

/** Decides whether MyApplication sets up the shared HTTP client: the app runs in one process, so it always does. */
public class UrlCodec {
    public static boolean shouldInit(Context context) {
        return true;
    }
}
