package com.allara.superc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;

import java.io.File;

/**
 * Same pattern as GlideOptions: overrides forward to typed methods, and those call super and cast.
 * Calling this.b instead would recurse.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.k<TranscodeType> implements Cloneable {
	GlideRequestBuilder(Class<TranscodeType> transcodeClass, com.bumptech.glide.k<?> other) {
		super(transcodeClass, other);
	}

	GlideRequestBuilder(@NonNull e_2 glide, com.bumptech.glide.l requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	// Overrides of the base builder, delegating to the typed methods below
	@Override
	@CheckResult
	public com.bumptech.glide.k b(@NonNull com.bumptech.glide.g.g requestOptions) {
		return apply(requestOptions);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.k b(@DrawableRes @Nullable @RawRes Integer model) {
		return load(model);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.k b(@Nullable Object model) {
		return load(model);
	}

	@Override
	@CheckResult
	public com.bumptech.glide.k b(@Nullable String model) {
		return load(model);
	}

	@Override
	@CheckResult
	protected com.bumptech.glide.k c() {
		return getDownloadOnlyRequest();
	}

	@Override
	@CheckResult
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	@CheckResult
	public com.bumptech.glide.k d() {
		return copy();
	}

	@CheckResult
	protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
		// Builds a File-typed builder from this one, then applies a to it.
		return new GlideRequestBuilder<>(File.class, this).apply(a);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.c.b.i strategy) {


		// When e() is already a GlideOptions, its typed setter is used. Otherwise a fresh
		// GlideOptions with this.b applied replaces b, so the next typed setter takes the first
		// branch. These setters change this builder and return it.
		if(e() instanceof GlideOptions){
			this.b = ((GlideOptions) e()).diskCacheStrategy(strategy);
		}else {
			this.b = new GlideOptions().apply(this.b).diskCacheStrategy(strategy);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {

		if(e() instanceof GlideOptions){
			this.b = ((GlideOptions) e()).placeholder(drawable);
		}else {
			this.b = new GlideOptions().apply(this.b).placeholder(drawable);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
		if(e() instanceof GlideOptions){
			this.b = ((GlideOptions) e()).placeholder(resourceId);
		}else {
			this.b = new GlideOptions().apply(this.b).placeholder(resourceId);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
		if(e() instanceof GlideOptions){
			this.b = ((GlideOptions) e()).error(drawable);
		}else {
			this.b = new GlideOptions().apply(this.b).error(drawable);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.g.g requestOptions) {
		// The cast assumes super returns a GlideRequestBuilder.
		return (GlideRequestBuilder<TranscodeType>)super.b(requestOptions);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
		return (GlideRequestBuilder<TranscodeType>)super.b(model);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> load(@Nullable String model) {
		return (GlideRequestBuilder<TranscodeType>)super.b(model);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
		return (GlideRequestBuilder<TranscodeType>)super.b(model);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> copy() {
		// Returns the result of super.d(), cast to keep the typed builder.
		return (GlideRequestBuilder<TranscodeType>)super.d();
	}
}
