package helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A token made once per installation and sent with every login ("cki" header). */
public class CookieHelper {
    public static synchronized String getCookie(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String cookie = prefs.getString("cookie", null);
        if (cookie == null) {
            cookie = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cookie", cookie).apply();
        }
        return cookie;
    }
}
