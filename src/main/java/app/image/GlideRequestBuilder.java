/*
 * Generic request builder that re-declares each inherited chainable method to return
 * GlideRequestBuilder<TranscodeType>, so every call in one chain stays typed to the same transcode
 * type. GlideRequestManager.as is where instances are created. Every method delegates to RequestBuilder
 * unchanged and casts the result; the builder declares no fields of its own.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.Option;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Arguments go to RequestBuilder in the same order; GlideRequestManager.as passes itself as requestManager
     * and the requested class as transcodeClass.
     */
    public GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context){
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Accepts any BaseRequestOptions, including RequestOptions, and the result is cast back to
        // this builder type, not to an options type.
        return (GlideRequestBuilder<TranscodeType>)super.apply(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Casting to GlideRequestBuilder<TranscodeType> is unchecked: at runtime only the raw
        // class is tested, so the type argument is taken as given from the superclass.
        return (GlideRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>)super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>)super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>)super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>)super.error(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>)super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>)super.load(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>)super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>)super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // The shared type parameter Y ties the value's type to the option's, so a mismatched pair
        // fails at compile time.
        return (GlideRequestBuilder<TranscodeType>)super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
        return (GlideRequestBuilder<TranscodeType>)super.signature(signature);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (GlideRequestBuilder<TranscodeType>)super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>)super.skipMemoryCache(skip);
    }

    /**
     * The argument stays typed to Bitmap whatever TranscodeType is.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>)super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestBuilder<TranscodeType>)super.useAnimationPool(useAnimationPool);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // The argument is typed with TranscodeType, so it must match this builder's transcode
        // type.
        return (GlideRequestBuilder<TranscodeType>)super.addListener(listener);
    }

}
