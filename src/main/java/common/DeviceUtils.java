/*
 * Whether the app runs on a TV (the player then shows its menu button).
 */
package common;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public final class DeviceUtils {
    public static boolean isTvDevice(Context context) {
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
