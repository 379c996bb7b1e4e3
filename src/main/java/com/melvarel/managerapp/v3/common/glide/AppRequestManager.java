/*
 * Makes Glide's request manager produce AppRequestBuilder and keep its default options as
 * AppRequestOptions, so requests started from it stay typed to the app classes. The as method
 * builds the builders, and the typed overrides below cast what the superclass returns.
 */
package com.melvarel.managerapp.v3.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options of another class are copied onto a fresh AppRequestOptions through apply;
        // options already of that class are stored as given.
        super.setRequestOptions(!(requestOptions instanceof AppRequestOptions) ?
                new AppRequestOptions().apply(requestOptions) :
                requestOptions);
    }

    /**
     * Merges the options into the defaults through applyDefaultRequestOptions and returns this
     * manager for chaining; synchronized so concurrent callers apply one at a time.
     */
    public synchronized AppRequestManager applyRequestOptions(RequestOptions toBeAppliedOption) {
        super.applyDefaultRequestOptions(toBeAppliedOption);
        return this;
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only while the superclass builds its builder through the as override
        // above.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(String model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }
}
