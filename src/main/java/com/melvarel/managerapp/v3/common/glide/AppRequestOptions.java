package com.melvarel.managerapp.v3.common.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.m_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.q.f_2;

public final class AppRequestOptions extends f_2 implements Cloneable {
    @Override
    public AppRequestOptions b(com.bumptech.glide.q.a<?> options) {
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions e(Class<?> resourceClass) {
        return (AppRequestOptions) super.e(resourceClass);
    }

    @Override
    public AppRequestOptions f(j_2 strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public AppRequestOptions N() {
        super.N();
        return this;
    }

    @Override
    public AppRequestOptions O(int resourceId) {
        return (AppRequestOptions) super.O(resourceId);
    }

    @Override
    public AppRequestOptions P(int width, int height) {
        return (AppRequestOptions) super.P(width, height);
    }

    @Override
    public AppRequestOptions R(g_2 priority) {
        return (AppRequestOptions) super.R(priority);
    }

    @Override
    public AppRequestOptions U(com.bumptech.glide.load.g_2 key) {
        return (AppRequestOptions) super.U(key);
    }

    @Override
    public AppRequestOptions V(float multiplier) {
        return (AppRequestOptions) super.V(multiplier);
    }

    @Override
    public AppRequestOptions W(boolean enabled) {
        return (AppRequestOptions) super.W(enabled);
    }

    @Override
    public AppRequestOptions Y(m_2<Bitmap> transformation) {
        return (AppRequestOptions) super.Y(transformation);
    }

    @Override
    public AppRequestOptions d0(boolean enabled) {
        return (AppRequestOptions) super.d0(enabled);
    }
}
