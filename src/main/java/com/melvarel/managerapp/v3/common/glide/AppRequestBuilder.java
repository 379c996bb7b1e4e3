package com.melvarel.managerapp.v3.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.m_2;
import com.bumptech.glide.q.e_2;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(com.bumptech.glide.q.a<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.b(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> e(Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(com.bumptech.glide.load.o.j_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> u0(Object model) {
        super.u0(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> w0(String model) {
        super.w0(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> O(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.O(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> P(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.P(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> R(g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.R(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> U(com.bumptech.glide.load.g_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.U(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> V(float multiplier) {
        return (AppRequestBuilder<TranscodeType>) super.V(multiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> W(boolean enabled) {
        return (AppRequestBuilder<TranscodeType>) super.W(enabled);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Y(m_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.Y(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> d0(boolean enabled) {
        return (AppRequestBuilder<TranscodeType>) super.d0(enabled);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e0(e_2<TranscodeType> listener) {
        super.e0(listener);
        return this;
    }
}
