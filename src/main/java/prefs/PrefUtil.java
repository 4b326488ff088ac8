/*
 * The app's one preference store, the share_data2 file that PrefsWriter also writes. get returns
 * a value of the default's type, or the stored value of any type when the default is null.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.utils.PrefsWriter;

public class PrefUtil {
    public static final String FILE = "share_data2";

    public static void put(Context context, String key, Object value) {
        PrefsWriter.saveValue(context, key, value);
    }

    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (def instanceof String) {
            return sp.getString(key, (String) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }
        Object v = sp.getAll().get(key);
        return v != null ? v : def;
    }
}
