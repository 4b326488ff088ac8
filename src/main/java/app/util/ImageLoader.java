/*
 * Loads an image URL into a view with Glide and the given options.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView view, RequestOptions options) {
        loader.ImageLoader.load(context, url, view, options);
    }
}
