package com.allara.superc.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * Registers the barcode loader with Glide; isManifestParsingEnabled() always returns false.
 */
public class GlideModule extends AppGlideModule {
	/**
	 * false da ne se provjerava u manifestu.
	 */
	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}

	/**
	 * Registriranje barcode-a.
	 */
	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		// Every BarcodeModel request is served as an InputStream by loaders that
		// BarcodeLoaderFactory creates.
		registry.append(BarcodeUtils.BarcodeModel.class, InputStream.class, new BarcodeUtils.BarcodeLoader.BarcodeLoaderFactory());
	}
}
