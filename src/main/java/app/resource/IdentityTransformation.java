package app.resource;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {

    public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

    // Casting bound to object is not provably safe.
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        // One instance serves every T because it never reads or changes the resource, so the
        // unchecked cast has no effect on behaviour.
        return (IdentityTransformation<T>) IDENTITY;
    }

    @Override
    public Resource<T> transform(
            Context context, Resource<T> resource, int outWidth, int outHeight) {
        // The same resource object is returned, whatever size is requested.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
