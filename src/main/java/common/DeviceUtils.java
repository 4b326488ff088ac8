/*
 * Device helpers: whether the app runs on a TV (the player then shows its menu button), whether
 * the search screen must skip results it cannot play, and opening a banner link.
 */
package common;

import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

public final class DeviceUtils {
    public static boolean isTvDevice(Context context) {
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** True on devices that cannot play results of url type 2 or 3; this player plays them all. */
    public static boolean isSupportedDevice(Context context) {
        return false;
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
