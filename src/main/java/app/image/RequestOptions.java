/*
 * Narrows the return type of every inherited option method to RequestOptions, so chained calls
 * keep this type without casts at the call site. Each override passes its arguments unchanged to
 * z2.f_2 and casts the result, adding no logic of its own. GlideRequestManager.w relies on this
 * class to wrap options of any other z2.f_2 type before handing them on.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.resource.bitmap.k_2;

import i2.g_2;
import i2.l_2;

import k2.j_2;

/**
 * Being final, the casts in every override succeed only when the superclass returns an object of
 * exactly this class; any other result throws ClassCastException.
 */
public final class RequestOptions extends z2.f_2 {
    
    @Override
    public RequestOptions U(h_2 priority) {
        return (RequestOptions) super.U(priority);
    }

    @Override
    public <Y> RequestOptions Z(g_2<Y> priority, Y value) {
        return (RequestOptions) super.Z(priority, value);
    }

    @Override
    public RequestOptions a0(i2.f_2 priority) {
        return (RequestOptions) super.a0(priority);
    }

    @Override
    public RequestOptions b0(float priority) {
        return (RequestOptions) super.b0(priority);
    }

    @Override
    public RequestOptions c0(boolean priority) {
        return (RequestOptions) super.c0(priority);
    }

    @Override
    public RequestOptions e0(l_2<Bitmap> priority) {
        return (RequestOptions) super.e0(priority);
    }

    @Override
    public RequestOptions h0(boolean priority) {
        return (RequestOptions) super.h0(priority);
    }

    @Override
    public RequestOptions a(z2.a_2<?> priority) {
        // The argument is typed as the wider z2.a_2, which lets GlideRequestManager.w pass a plain
        // z2.f_2 through new RequestOptions().a(...).
        return (RequestOptions) super.a(priority);
    }

    @Override
    public RequestOptions b() {
        return (RequestOptions) super.b();
    }

    @Override
    public RequestOptions c() {
        return (RequestOptions) super.c();
    }

    @Override
    public RequestOptions clone() {
        // Covariant clone, so the returned instance keeps chaining the overrides here without a
        // cast.
        return (RequestOptions) super.clone();
    }

    @Override
    public RequestOptions e(Class<?> priority) {
        return (RequestOptions) super.e(priority);
    }

    @Override
    public RequestOptions f(j_2 priority) {
        return (RequestOptions) super.f(priority);
    }

    @Override
    public RequestOptions g(k_2 priority) {
        return (RequestOptions) super.g(priority);
    }

    @Override
    public RequestOptions h(int priority) {
        return (RequestOptions) super.h(priority);
    }

    @Override
    public RequestOptions i() {
        return (RequestOptions) super.i();
    }

    @Override
    public RequestOptions M() {
        return (RequestOptions) super.M();
    }

    @Override
    public RequestOptions N() {
        return (RequestOptions) super.N();
    }

    @Override
    public RequestOptions O() {
        return (RequestOptions) super.O();
    }

    @Override
    public RequestOptions P() {
        return (RequestOptions) super.P();
    }

    @Override
    public RequestOptions S(int width, int height) {
        // Width and height go to the superclass in the order received.
        return (RequestOptions) super.S(width,height);
    }

    @Override
    public RequestOptions T(int size) {
        return (RequestOptions) super.T(size);
    }
}
