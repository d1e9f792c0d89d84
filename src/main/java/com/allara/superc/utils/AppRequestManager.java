/*
 * Wraps Glide's request manager so that every public load(...) and as(...) entry point returns a
 * GlideRequestBuilder instead of the library's base builder. Each library override forwards to a
 * typed method: load(String/Integer/Object) goes to loadString/loadResourceId/loadObject, and
 * as(Class) goes to asType. The typed methods call the super implementations and cast the result.
 * Request options passed to setRequestOptions are stored as GlideOptions.
 */
package com.allara.superc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager handing out typed request builders and wrapping plain request options in {@link GlideOptions}.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options that are already GlideOptions are passed through as they are. Any other options
        // are applied onto a fresh GlideOptions, so the stored options are a GlideOptions instance
        // after every call.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds the builder from the inherited glide and context fields, with this manager as
        // owner. The as(Class) override below ends here, so any path through as(...) yields a
        // GlideRequestBuilder.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * These must call super, not asDrawable()/asBitmap()/load(...), because those overrides delegate back here and
     * would recurse forever. The cast succeeds only if the base call returns a
     * GlideRequestBuilder.
     */
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    public GlideRequestBuilder<Drawable> loadResourceId(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @CheckResult
    public GlideRequestBuilder<Drawable> loadObject(@Nullable Object object) {
        return (GlideRequestBuilder<Drawable>) super.load(object);
    }

    // library entry points delegate to the typed variants above
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Narrows the library's return type to GlideRequestBuilder, so callers using the base API
        // still get the typed builder.
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Integer resourceId) {
        // Each load overload forwards to its named variant, which calls the matching super.load
        // overload.
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return loadString(string);
    }

}
