/*
 * Reads the active network: -1 when there is none or it is not connected, 1 for Wi-Fi, 5 for
 * Ethernet, and 4 for any other (mobile) network.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateHelper {
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return -1;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) return 5;
        return 4;
    }
}
