package helper;

import android.content.Context;

/** The account of this device, kept as "user,password" in the app's preferences. */
public class UserInfoStore {
    private static final String PREFS = "user_info";
    private static String cached;
    private static boolean loaded;

    /** Drops the in-memory copy, so the next load reads the stored value again. */
    public static synchronized void refresh() {
        loaded = false;
        cached = null;
    }

    /** "user,password", or null when nothing is stored. */
    public static synchronized String load(Context context) {
        if (!loaded) {
            cached = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
            loaded = true;
        }
        return cached;
    }

    public static synchronized void save(Context context, String userInfo) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("user", userInfo).apply();
        cached = userInfo;
        loaded = true;
    }
}
