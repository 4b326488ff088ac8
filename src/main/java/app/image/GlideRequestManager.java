/*
 * Request manager whose builder factory k produces GlideRequestBuilder, so l, m and r return that
 * builder type, and whose w always hands the superclass a RequestOptions.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;

import request.p_2;

public class GlideRequestManager extends l_2 {

    public GlideRequestManager(com.bumptech.glide.c_2 glide, w2.l_2 currentRequestManager, p_2 treeNode, Context context){
        super(glide, currentRequestManager, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> k(Class<ResourceType> resourceClass) {
        // Inherited fields a and b fill the constructor's glide and context slots, with this
        // manager as requestManager.
        return new GlideRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    @Override
    public GlideRequestBuilder<Bitmap> l() {
        return (GlideRequestBuilder<Bitmap>)super.l();
    }


    @Override
    public GlideRequestBuilder<Drawable> m() {
        return (GlideRequestBuilder<Drawable>)super.m();
    }


    @Override
    public GlideRequestBuilder<Drawable> r(String string) {
        return (GlideRequestBuilder<Drawable>)super.r(string);
    }

    @Override
    public void w(z2.f_2 requestOptions) {
        // Other z2.f_2 types are passed through a(...) on a new RequestOptions, so super.w only
        // ever receives this subclass.
        if (requestOptions instanceof RequestOptions) {
            super.w(requestOptions);
        } else {
            super.w(new RequestOptions().a(requestOptions));
        }
    }

}
