package com.allara.superc.utils;

import android.content.Context;

import com.bumptech.glide.e_2;

import java.io.InputStream;

/**
 * Registers the barcode loader with Glide; a() always returns false.
 */
public class GlideModule extends com.bumptech.glide.e.a_2 {
	/**
	 * false da ne se provjerava u manifestu.
	 */
	@Override
	public boolean a() {
		return false;
	}

	/**
	 * Registriranje barcode-a.
	 */
	@Override
	public void a(Context context, e_2 glide, com.bumptech.glide.j registry) {
		// Every BarcodeModel request is served as an InputStream by loaders that
		// BarcodeLoaderFactory creates.
		registry.a(BarcodeUtils.BarcodeModel.class, InputStream.class, new BarcodeUtils.BarcodeLoader.BarcodeLoaderFactory());
	}
}
