/*
 * Converts a corner size from dp to pixels once, in the constructor. For each image, transform
 * first runs TransformationUtils.b on the source with the requested output size. roundCrop then
 * paints that bitmap onto a new ARGB_8888 bitmap taken from the pool, as a rounded rectangle with
 * that radius.
 */
package com.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform(int dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Pixels are dp times the screen density: 8 dp on a 2.0-density screen gives a radius of
        // 16.
        this.radius = metrics.density * dp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap bitmap) {
        // A null intermediate bitmap is returned as null instead of failing on getWidth.
        if (bitmap == null) return null;

        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader supplies the fill for drawRoundRect, and the rectangle is exactly the
        // bitmap's size, so CLAMP never has to repeat an edge pixel.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String getId() {
        // The pixel radius is rounded, so 5 dp at density 2.625 (13.125) gives the class name
        // followed by 13.
        return getClass().getName() + Math.round(radius);
    }
}
