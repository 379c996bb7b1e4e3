package com.melvarel.managerapp.v3.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.n.h_2;
import com.bumptech.glide.n.m_2;
import com.bumptech.glide.q.f_2;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, h_2 lifecycle, m_2 requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void y(f_2 requestOptions) {
        super.y(!(requestOptions instanceof AppRequestOptions) ?
                new AppRequestOptions().b(requestOptions) :
                requestOptions);
    }

    public synchronized AppRequestManager applyRequestOptions(f_2 toBeAppliedOption) {
        super.l(toBeAppliedOption);
        return this;
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> m(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(c, this, resourceClass, H);
    }

    @Override
    public AppRequestBuilder<Bitmap> n() {
        return (AppRequestBuilder<Bitmap>) super.n();
    }

    @Override
    public AppRequestBuilder<Drawable> o() {
        return (AppRequestBuilder<Drawable>) super.o();
    }

    @Override
    public AppRequestBuilder<Drawable> t(String model) {
        return (AppRequestBuilder<Drawable>) super.t(model);
    }
}
