/*
 * Request manager whose builder factory as produces GlideRequestBuilder, so asBitmap, asDrawable and load return that
 * builder type, and whose setRequestOptions always hands the superclass a RequestOptions.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context){
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Inherited fields glide and context fill the constructor's glide and context slots, with this
        // manager as requestManager.
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>)super.asBitmap();
    }


    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>)super.asDrawable();
    }


    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>)super.load(string);
    }

    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Other request.RequestOptions types are passed through apply(...) on a new RequestOptions, so super.setRequestOptions only
        // ever receives this subclass.
        if (requestOptions instanceof RequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new RequestOptions().apply(requestOptions));
        }
    }

}
