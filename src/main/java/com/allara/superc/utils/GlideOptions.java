package com.allara.superc.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.i_2;

/**
 * Request options whose builder methods return this type.
 */
public final class GlideOptions extends com.bumptech.glide.g.g implements Cloneable {
	// Overrides of the base options, delegating to the typed methods below
	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
		// The typed methods must call super.b and not this.b; otherwise the override and the typed
		// method would call each other endlessly.
		return sizeMultiplier(multiplier);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@DrawableRes int resourceId) {
		return placeholder(resourceId);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(int width, int height) {
		return override(width, height);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull com.bumptech.glide.c.b.i strategy) {
		return diskCacheStrategy(strategy);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull com.bumptech.glide.c.d.a.j strategy) {
		return downsample(strategy);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull com.bumptech.glide.c.h priority) {
		return priority(priority);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull com.bumptech.glide.c.i option, @NonNull Object value) {
		return set(option, value);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull com.bumptech.glide.c.m transformation) {
		return transform(transformation);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull com.bumptech.glide.g.g options) {
		return apply(options);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull i_2 transitionOptions) {
		return transition(transitionOptions);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g b(@NonNull Class option) {
		return decodeType(option);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g c(@Nullable Drawable drawable) {
		return error(drawable);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g c(boolean onlyRetrieveFromCache) {
		return onlyRetrieveFromCache(onlyRetrieveFromCache);
	}

	@Override
	@CheckResult
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g d(@Nullable Drawable drawable) {
		return placeholder(drawable);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g d(boolean skip) {
		return skipMemoryCache(skip);
	}

	@Override
	public com.bumptech.glide.g.g g() {
		return autoClone();
	}

	@Override
	public com.bumptech.glide.g.g h() {
		return lock();
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g i() {
		return circleCrop();
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g j() {
		return centerCrop();
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g k() {
		return fitCenter();
	}

	@Override
	@CheckResult
	public com.bumptech.glide.g.g l() {
		return copy();
	}

	@CheckResult
	public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// The cast assumes super returns a GlideOptions.
		return (GlideOptions) super.b(sizeMultiplier);
	}

	@CheckResult
	public final GlideOptions skipMemoryCache(boolean skip) {
		return (GlideOptions) super.d(skip);
	}

	@CheckResult
	public final GlideOptions diskCacheStrategy(@NonNull com.bumptech.glide.c.b.i strategy) {
		return (GlideOptions) super.b(strategy);
	}

	@CheckResult
	public final GlideOptions transition(@NonNull i_2 transitionOptions) {
		return (GlideOptions) super.b(transitionOptions);
	}

	@CheckResult
	public final GlideOptions placeholder(@Nullable Drawable drawable) {
		return (GlideOptions) super.d(drawable);
	}

	@CheckResult
	public final GlideOptions placeholder(@DrawableRes int resourceId) {
		return (GlideOptions) super.b(resourceId);
	}

	@CheckResult
	public final GlideOptions error(@Nullable Drawable drawable) {
		return (GlideOptions) super.c(drawable);
	}

	@CheckResult
	public final GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
		return (GlideOptions) super.c(onlyRetrieveFromCache);
	}

	@CheckResult
	public final GlideOptions override(int width, int height) {
		return (GlideOptions) super.b(width, height);
	}

	@CheckResult
	public final GlideOptions priority(@NonNull com.bumptech.glide.c.h priority) {
		return (GlideOptions) super.b(priority);
	}

	@CheckResult
	public final GlideOptions copy() {
		return (GlideOptions) super.l();
	}

	@CheckResult
	public final <T> GlideOptions set(@NonNull com.bumptech.glide.c.i<T> option, @NonNull T value) {
		return (GlideOptions) super.b(option, value);
	}

	@CheckResult
	public final GlideOptions decodeType(@NonNull Class<?> option) {
		return (GlideOptions) super.b(option);
	}

	@CheckResult
	public final GlideOptions downsample(@NonNull com.bumptech.glide.c.d.a.j strategy) {
		return (GlideOptions) super.b(strategy);
	}

	@CheckResult
	public final GlideOptions fitCenter() {
		return (GlideOptions) super.k();
	}

	@CheckResult
	public final GlideOptions centerCrop() {
		return (GlideOptions) super.j();
	}

	@CheckResult
	public final GlideOptions circleCrop() {
		return (GlideOptions) super.i();
	}

	@CheckResult
	public final GlideOptions transform(@NonNull com.bumptech.glide.c.m<Bitmap> transformation) {
		return (GlideOptions) super.b(transformation);
	}

	@CheckResult
	public final GlideOptions apply(@NonNull com.bumptech.glide.g.g options) {
		return (GlideOptions) super.b(options);
	}

	public final GlideOptions lock() {
		return (GlideOptions) super.h();
	}

	public final GlideOptions autoClone() {
		return (GlideOptions) super.g();
	}


}
