package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.calvemex.android.iptv.arb.film.R;

/**
 * The start-up permission check of the launcher: onGranted when every permission of PERMISSIONS
 * is held, else onDenied. The app keeps its files in its own storage (getFilesDir) and needs no
 * run-time permission, so the list is empty.
 */
public class PermissionHelper {
    private static final String[] PERMISSIONS = {};

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    /** Tells the user the app cannot start without its permissions and offers the app's settings page. */
    public static void showPermissionDeniedDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName())));
                    activity.finish();
                })
                .show();
    }
}
