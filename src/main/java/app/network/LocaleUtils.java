package app.network;

import java.util.Locale;

/** The language code the servers' list files are named by, and the filter request's parameters. */
public class LocaleUtils {

    public static String currentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** "classid=c,page=p" then "key=value" for each set filter (keys end in "="), and "fresh=1" when asked. */
    public static String buildFilterParams(int classId, int page, int[] valueIds, String[] keys, boolean fresh) {
        StringBuilder sb = new StringBuilder("classid=").append(classId).append(",page=").append(page);
        for (int i = 0; i < keys.length && i < valueIds.length; i++) {
            if (keys[i] != null && !keys[i].isEmpty() && valueIds[i] != 0) {
                sb.append(',').append(keys[i]).append(valueIds[i]);
            }
        }
        if (fresh) {
            sb.append(",fresh=1");
        }
        return sb.toString();
    }
}
