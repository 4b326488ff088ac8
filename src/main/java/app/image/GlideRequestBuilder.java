/*
 * Generic request builder that re-declares each inherited chainable method to return
 * GlideRequestBuilder<TranscodeType>, so every call in one chain stays typed to the same transcode
 * type. GlideRequestManager.k is where instances are created. Every method delegates to k_2
 * unchanged and casts the result; the builder declares no fields of its own.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.h_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;

import i2.g_2;

import k2.j_2;

public class GlideRequestBuilder<TranscodeType> extends k_2<TranscodeType> {

    /**
     * Arguments go to k_2 in the same order; GlideRequestManager.k passes itself as requestManager
     * and the requested class as transcodeClass.
     */
    public GlideRequestBuilder(com.bumptech.glide.c_2 glide, l_2 requestManager, Class<TranscodeType> transcodeClass, Context context){
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(z2.a_2<?> priority) {
        // Accepts any z2.a_2 options, including RequestOptions, and the result is cast back to
        // this builder type, not to an options type.
        return (GlideRequestBuilder<TranscodeType>)super.a(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Casting to GlideRequestBuilder<TranscodeType> is unchecked: at runtime only the raw
        // class is tested, so the type argument is taken as given from the superclass.
        return (GlideRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(Class<?> priority) {
        return (GlideRequestBuilder<TranscodeType>)super.e(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(j_2 priority) {
        return (GlideRequestBuilder<TranscodeType>)super.f(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(com.bumptech.glide.load.resource.bitmap.k_2 priority) {
        return (GlideRequestBuilder<TranscodeType>)super.g(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(int priority) {
        return (GlideRequestBuilder<TranscodeType>)super.h(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> v0(Object priority) {
        // v0 takes any Object and w0 below a String; neither has a counterpart in RequestOptions.
        return (GlideRequestBuilder<TranscodeType>)super.v0(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> w0(String priority) {
        return (GlideRequestBuilder<TranscodeType>)super.w0(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> M() {
        return (GlideRequestBuilder<TranscodeType>)super.M();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> N() {
        return (GlideRequestBuilder<TranscodeType>)super.N();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>)super.O();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>)super.P();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>)super.S(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> T(int size) {
        return (GlideRequestBuilder<TranscodeType>)super.T(size);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U(h_2 priority) {
        return (GlideRequestBuilder<TranscodeType>)super.U(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> Z(g_2<Y> option, Y value) {
        // The shared type parameter Y ties the value's type to the option's, so a mismatched pair
        // fails at compile time.
        return (GlideRequestBuilder<TranscodeType>)super.Z(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(i2.f_2 priority) {
        return (GlideRequestBuilder<TranscodeType>)super.a0(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b0(float priority) {
        return (GlideRequestBuilder<TranscodeType>)super.b0(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c0(boolean priority) {
        return (GlideRequestBuilder<TranscodeType>)super.c0(priority);
    }

    /**
     * The argument stays typed to Bitmap whatever TranscodeType is.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> e0(i2.l_2<Bitmap> priority) {
        return (GlideRequestBuilder<TranscodeType>)super.e0(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(boolean priority) {
        return (GlideRequestBuilder<TranscodeType>)super.h0(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(z2.e_2<TranscodeType> priority) {
        // The argument is typed with TranscodeType, so it must match this builder's transcode
        // type.
        return (GlideRequestBuilder<TranscodeType>)super.i0(priority);
    }

}
