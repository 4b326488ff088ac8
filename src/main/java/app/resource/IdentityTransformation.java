package app.resource;

import android.content.Context;

import i2.l_2;

import java.security.MessageDigest;

import k2.v_2;

public final class IdentityTransformation<T> implements l_2<T> {

    public static final l_2<?> IDENTITY = new IdentityTransformation<>();

    // Casting bound to object is not provably safe.
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        // One instance serves every T because it never reads or changes the resource, so the
        // unchecked cast has no effect on behaviour.
        return (IdentityTransformation<T>) IDENTITY;
    }

    @Override
    public v_2<T> transform(
            Context context, v_2<T> resource, int outWidth, int outHeight) {
        // The same resource object is returned, whatever size is requested.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
