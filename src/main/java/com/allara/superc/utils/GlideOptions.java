/*
 * Subclasses Glide's RequestOptions so that chained option calls keep the GlideOptions type. Each
 * method forwards to the base method and casts the result, and clone goes through copy, which
 * calls the base clone. GlideRequestBuilder relies on this to keep its options typed.
 */
package com.allara.superc.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods return this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
	/**
	 * The typed methods below override the base options with this return type and call super, not
	 * this, so that they do not call each other endlessly.
	 */
	@Override
	@CheckResult
	public GlideOptions clone() {
		return copy();
	}

	@CheckResult
	public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// The cast holds as long as the base method returns this object or a clone of it, because
		// either one stays a GlideOptions.
		return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@CheckResult
	public final GlideOptions skipMemoryCache(boolean skip) {
		return (GlideOptions) super.skipMemoryCache(skip);
	}

	@CheckResult
	public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		return (GlideOptions) super.diskCacheStrategy(strategy);
	}

	@CheckResult
	public final GlideOptions priority(@NonNull Priority priority) {
		return (GlideOptions) super.priority(priority);
	}

	@CheckResult
	public final GlideOptions placeholder(@Nullable Drawable drawable) {
		return (GlideOptions) super.placeholder(drawable);
	}

	@CheckResult
	public final GlideOptions placeholder(@DrawableRes int resourceId) {
		return (GlideOptions) super.placeholder(resourceId);
	}

	@CheckResult
	public final GlideOptions error(@Nullable Drawable drawable) {
		return (GlideOptions) super.error(drawable);
	}

	@CheckResult
	public final GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
		return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
	}

	@CheckResult
	public final GlideOptions override(int width, int height) {
		return (GlideOptions) super.override(width, height);
	}

	@CheckResult
	public final GlideOptions signature(@NonNull Key signature) {
		return (GlideOptions) super.signature(signature);
	}

	@CheckResult
	public final GlideOptions copy() {
		// Calls super.clone rather than clone, because clone delegates here and would loop.
		return (GlideOptions) super.clone();
	}

	@CheckResult
	public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
		// Generic, so the value's type must match the option's type parameter.
		return (GlideOptions) super.set(option, value);
	}

	@CheckResult
	public final GlideOptions decode(@NonNull Class<?> option) {
		return (GlideOptions) super.decode(option);
	}

	@CheckResult
	public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
		return (GlideOptions) super.downsample(strategy);
	}

	@CheckResult
	public final GlideOptions fitCenter() {
		return (GlideOptions) super.fitCenter();
	}

	@CheckResult
	public final GlideOptions centerCrop() {
		return (GlideOptions) super.centerCrop();
	}

	@CheckResult
	public final GlideOptions circleCrop() {
		return (GlideOptions) super.circleCrop();
	}

	@CheckResult
	public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideOptions) super.transform(transformation);
	}

	@CheckResult
	public final GlideOptions apply(@NonNull RequestOptions options) {
		// Merges the given options into this object; GlideRequestBuilder uses it to carry plain
		// RequestOptions into a new GlideOptions.
		return (GlideOptions) super.apply(options);
	}

	/**
	 * Carries no CheckResult, because lock acts on this object itself, so its result may be
	 * ignored.
	 */
	public final GlideOptions lock() {
		return (GlideOptions) super.lock();
	}

	/**
	 * After this call, a change to these options is made on a copy instead of failing on the
	 * locked object.
	 */
	public final GlideOptions autoClone() {
		return (GlideOptions) super.autoClone();
	}


}
