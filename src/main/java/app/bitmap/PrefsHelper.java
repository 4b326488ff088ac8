/*
 * The preference store under the name the live-TV screens use; see prefs.PrefUtil.
 */
package app.bitmap;

public class PrefsHelper extends prefs.PrefUtil {
}
