package com.allara.superc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Same pattern as GlideOptions: overrides forward to typed methods, and those call super and cast.
 * Calling this instead of super would recurse.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
		super(transcodeClass, other);
	}

	GlideRequestBuilder(@NonNull Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> clone() {
		return copy();
	}

	@CheckResult
	protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
		// Builds a File-typed builder from this one, then applies the download-only options to it.
		return new GlideRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {


		// When getMutableOptions() is already a GlideOptions, its typed setter is used. Otherwise a fresh
		// GlideOptions with this.requestOptions applied replaces requestOptions, so the next typed setter takes the first
		// branch. These setters change this builder and return it.
		if(getMutableOptions() instanceof GlideOptions){
			this.requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
		}else {
			this.requestOptions = new GlideOptions().apply(this.requestOptions).diskCacheStrategy(strategy);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {

		if(getMutableOptions() instanceof GlideOptions){
			this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(drawable);
		}else {
			this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(drawable);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
		if(getMutableOptions() instanceof GlideOptions){
			this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
		}else {
			this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(resourceId);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
		if(getMutableOptions() instanceof GlideOptions){
			this.requestOptions = ((GlideOptions) getMutableOptions()).error(drawable);
		}else {
			this.requestOptions = new GlideOptions().apply(this.requestOptions).error(drawable);
		}

		return this;
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
		// The cast assumes super returns a GlideRequestBuilder.
		return (GlideRequestBuilder<TranscodeType>)super.apply(requestOptions);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
		return (GlideRequestBuilder<TranscodeType>)super.load(model);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> load(@Nullable String model) {
		return (GlideRequestBuilder<TranscodeType>)super.load(model);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
		return (GlideRequestBuilder<TranscodeType>)super.load(model);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> copy() {
		// Returns the result of super.clone(), cast to keep the typed builder.
		return (GlideRequestBuilder<TranscodeType>)super.clone();
	}
}
