/*
 * Error and focus log of the P2P and player code.
 */
package cn.tordarel.utils.common;

import android.app.Activity;
import android.util.Log;

public class Debuger {
    public static void printfError(String msg) {
        Log.e("Debuger", String.valueOf(msg));
    }

    public static void printfError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printfFocus(Activity activity) {
        Log.d("Debuger", "focus: " + activity.getCurrentFocus());
    }
}
