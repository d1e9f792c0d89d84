package com.allara.superc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e_2;

/**
 * Request manager handing out typed request builders and wrapping plain request options in {@link GlideOptions}.
 */
public class AppRequestManager extends com.bumptech.glide.l {

    public AppRequestManager(e_2 glide, com.bumptech.glide.d.h requestTracker, com.bumptech.glide.d.m lifecycle, Context context) {
        super(glide, requestTracker, lifecycle, context);
    }

    /**
     * The base class receives only GlideOptions from here: plain options are copied into a new
     * GlideOptions first, so later code can rely on that type.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.g.g requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideOptions().a(requestOptions));
        }
    }

    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    /**
     * These must call super, not c()/d()/b(...), because those overrides delegate back here and
     * would recurse forever. The cast succeeds only if the base call returns a
     * GlideRequestBuilder.
     */
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.c();
    }

    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.d();
    }

    @CheckResult
    public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.b(string);
    }

    @CheckResult
    public GlideRequestBuilder<Drawable> loadResourceId(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.b(resourceId);
    }

    @CheckResult
    public GlideRequestBuilder<Drawable> loadObject(@Nullable Object object) {
        return (GlideRequestBuilder<Drawable>) super.b(object);
    }

    // library entry points delegate to the typed variants above
    @Override
    @CheckResult
    public com.bumptech.glide.k b(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    public com.bumptech.glide.k b(@Nullable Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    public com.bumptech.glide.k b(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    public com.bumptech.glide.k b(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    public com.bumptech.glide.k c() {
        return asDrawable();
    }

    @Override
    @CheckResult
    public com.bumptech.glide.k d() {
        return asBitmap();
    }

}
