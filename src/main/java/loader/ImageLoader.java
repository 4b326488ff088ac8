/*
 * Loads an image URL into a view with Glide and the given options.
 */
package loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void load(Context context, String url, ImageView view, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }
}
