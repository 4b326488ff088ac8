/*
 * Narrows the return type of every inherited option method to RequestOptions, so chained calls
 * keep this type without casts at the call site. Each override passes its arguments unchanged to
 * request.RequestOptions and casts the result, adding no logic of its own. GlideRequestManager.setRequestOptions relies on this
 * class to wrap options of any other request.RequestOptions type before handing them on.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Being final, the casts in every override succeed only when the superclass returns an object of
 * exactly this class; any other result throws ClassCastException.
 */
public final class RequestOptions extends com.bumptech.glide.request.RequestOptions {
    
    @Override
    public RequestOptions priority(Priority priority) {
        return (RequestOptions) super.priority(priority);
    }

    @Override
    public <Y> RequestOptions set(Option<Y> option, Y value) {
        return (RequestOptions) super.set(option, value);
    }

    @Override
    public RequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (RequestOptions) super.signature(signature);
    }

    @Override
    public RequestOptions sizeMultiplier(float multiplier) {
        return (RequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        return (RequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return (RequestOptions) super.transform(transformation);
    }

    @Override
    public RequestOptions useAnimationPool(boolean useAnimationPool) {
        return (RequestOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public RequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // The argument is typed as the wider BaseRequestOptions, which lets GlideRequestManager.setRequestOptions pass a plain
        // request.RequestOptions through new RequestOptions().apply(...).
        return (RequestOptions) super.apply(options);
    }

    @Override
    public RequestOptions autoClone() {
        return (RequestOptions) super.autoClone();
    }

    @Override
    public RequestOptions centerCrop() {
        return (RequestOptions) super.centerCrop();
    }

    @Override
    public RequestOptions clone() {
        // Covariant clone, so the returned instance keeps chaining the overrides here without a
        // cast.
        return (RequestOptions) super.clone();
    }

    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        return (RequestOptions) super.decode(resourceClass);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (RequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return (RequestOptions) super.downsample(strategy);
    }

    @Override
    public RequestOptions error(int resourceId) {
        return (RequestOptions) super.error(resourceId);
    }

    @Override
    public RequestOptions fitCenter() {
        return (RequestOptions) super.fitCenter();
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return (RequestOptions) super.optionalCenterCrop();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return (RequestOptions) super.optionalCenterInside();
    }

    @Override
    public RequestOptions optionalCircleCrop() {
        return (RequestOptions) super.optionalCircleCrop();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return (RequestOptions) super.optionalFitCenter();
    }

    @Override
    public RequestOptions override(int width, int height) {
        // Width and height go to the superclass in the order received.
        return (RequestOptions) super.override(width,height);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        return (RequestOptions) super.placeholder(resourceId);
    }
}
