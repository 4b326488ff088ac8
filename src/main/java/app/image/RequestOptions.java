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
    public <Y> RequestOptions set(Option<Y> priority, Y value) {
        return (RequestOptions) super.set(priority, value);
    }

    @Override
    public RequestOptions signature(com.bumptech.glide.load.Key priority) {
        return (RequestOptions) super.signature(priority);
    }

    @Override
    public RequestOptions sizeMultiplier(float priority) {
        return (RequestOptions) super.sizeMultiplier(priority);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean priority) {
        return (RequestOptions) super.skipMemoryCache(priority);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> priority) {
        return (RequestOptions) super.transform(priority);
    }

    @Override
    public RequestOptions useAnimationPool(boolean priority) {
        return (RequestOptions) super.useAnimationPool(priority);
    }

    @Override
    public RequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> priority) {
        // The argument is typed as the wider BaseRequestOptions, which lets GlideRequestManager.setRequestOptions pass a plain
        // request.RequestOptions through new RequestOptions().apply(...).
        return (RequestOptions) super.apply(priority);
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
    public RequestOptions decode(Class<?> priority) {
        return (RequestOptions) super.decode(priority);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy priority) {
        return (RequestOptions) super.diskCacheStrategy(priority);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy priority) {
        return (RequestOptions) super.downsample(priority);
    }

    @Override
    public RequestOptions error(int priority) {
        return (RequestOptions) super.error(priority);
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
    public RequestOptions placeholder(int size) {
        return (RequestOptions) super.placeholder(size);
    }
}
