package common;

import android.app.Activity;
import android.graphics.Point;

/** Screen sizes in pixels, each as {width, height}. */
public class ScreenUtils {
    /** The whole display, system bars included. */
    public static Integer[] getRealScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new Integer[]{size.x, size.y};
    }

    /** The part of the display the app can use. */
    public static Integer[] getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return new Integer[]{size.x, size.y};
    }
}
