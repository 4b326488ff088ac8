/*
 * Decodes an image file at reduced resolution. A bounds-only decode reads the pixel size,
 * calculateInSampleSize turns that and the requested size into a whole-number factor, and a second
 * decode with the same options builds the bitmap.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtils {

    /**
     * 解码一张属于指定大小的Bitmap。
     * 通过参数设置inJustDecodeBounds=true，为true时候不生成具体的bitmap，只返回bitmap的大小。
     *
     * @param reqWidth  指定宽度pixels
     * @param reqHeight 指定高度pixels
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        // A null file returns null before any decode.
        if (file == null) {
            return null;
        }
        //设置decode选项
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//true的时候不返回图片本身
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        //真正decoding的时候进行缩放
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);//计算缩放比例
        options.inJustDecodeBounds = false;//false的时候返回图片文件
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 计算加载图片的时候，decode的缩放比例sampleSize。
     *
     * @param reqWidth  需要显示的宽度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        //原图的大小
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            //计算出实际宽度和预期宽度的比率
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Example: 4000x3000 for a 1000x1000 request gives widthRatio 4 and heightRatio 3, so
            // 3 is used.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;// 采用最小比例值
        }
        return inSampleSize;
    }
}
