/*
 * Broadcast actions the home screen registers for: the update download (handled by
 * MsgBroadcastReceiver) and the install request it sends when the download completes.
 */
package constant;

import app.bitmap.AppConfig;

public class AppConstants {
    public static class Action {
        public static final String MESSAGE = AppConfig.Actions.ACTION_DOWNLOAD;
        public static final String INSTALL_APK = AppConfig.Actions.ACTION_INSTALL;
    }
}
