package com.allara.superc.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.i_2;
import com.google.c.e_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class BarcodeUtils {
	/**
	 * Primanje coda kao Bitmapa.
	 */
	private static InputStream renderBarcode(String code, com.google.c.a_2 encoding, int targetWidth, int targetHeight) throws com.google.c.h {
		ByteArrayInputStream inputStream = null;

		if (code != null) {
			// A charset hint is passed only when some char is above 0xFF. Otherwise hints stays
			// null and the writer's default applies.
			String encodingString = encodingHint(code);
			Map<com.google.c.c_2, Object> hints = null;
			if (encodingString != null) {
				hints = new EnumMap<com.google.c.c_2, Object>(com.google.c.c_2.class);
				hints.put(com.google.c.c_2.CHARACTER_SET, encodingString);
			}

			e_2 writer = new e_2();
			com.google.c.b.b_2 matrix;
			try {
				matrix = writer.a(code, encoding, targetWidth, targetHeight, hints);
			} catch (IllegalArgumentException iae) {
				// Writer rejected the input, no image
				return inputStream;
			}

			int width = matrix.b();
			int height = matrix.c();
			// The matrix's own width and height are used, which may differ from the requested
			// target size.
			int[] pixels = new int[width * height];
			int black = 0xFF000000;
			int white = 0xFFFFFFFF;
			for (int y = 0; y < height; y++) {
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = matrix.a(x, y) ? black : white;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
			byte[] bitmapdata = byteArrayOutputStream.toByteArray();
			inputStream = new ByteArrayInputStream(bitmapdata);
		}
		return inputStream;
	}

	/**
	 * Dohvat hinta za koji Charset se koristi
	 */
	private static String encodingHint(CharSequence bidiRequired) {
		// Returns "UTF-8" at the first char above 0xFF. Returns null for empty input or input that
		// is all Latin-1.
		for (int i = 0; i < bidiRequired.length(); i++) {
			if (bidiRequired.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	/**
	 * Izracun kontrolne sume za barkod.
	 */
	public static String withCheckDigit(String caller) {
		String returnable = caller;

		if (returnable.length() != 12) {
			String zeroAppendedCode = StringUtils.padLeft(caller, 11, '0');
			returnable = zeroAppendedCode + computeCheckDigit(zeroAppendedCode);
		}
		return returnable;
	}

	/**
	 * Izracun kontrolne sume za barkod.
	 */
	private static int computeCheckDigit(String caller) {
		int oddSum = 0;
		int evenSum = 0;

		for (int i = 0; i < caller.length(); i += 2) {
			evenSum += Character.getNumericValue(caller.charAt(i));
		}
		for (int j = 1; j < caller.length(); j += 2) {
			oddSum += Character.getNumericValue(caller.charAt(j));
		}

		int multiplyToCheck = (evenSum * 3) + oddSum;
		int checkDigit = multiplyToCheck % 10;

		// A remainder of 0 stays 0 instead of becoming 10, so digit-only input yields 0 to 9.
		if (checkDigit != 0) {
			checkDigit = 10 - checkDigit;
		}

		return checkDigit;
	}

	/**
	 * Model za barkod.
	 */
	public static class BarcodeModel {
		String value;

		com.google.c.a_2 format;

		public BarcodeModel(String value) {
			this.value = value;
			// Every model is encoded as UPC_A; the constructor offers no other format.
			this.format = com.google.c.a_2.UPC_A;
		}
	}

	/**
	 * Loader za barkod.
	 */
	public static class BarcodeLoader implements com.bumptech.glide.c.c.n<BarcodeUtils.BarcodeModel, InputStream> {
		@Override
		@Nullable
		public com.bumptech.glide.c.c.n.a_2<InputStream> a(final BarcodeUtils.BarcodeModel model, final int width, final int height, com.bumptech.glide.c.j options) {
			// Rendering runs in the fetch callback at the width and height Glide requests.
			return new com.bumptech.glide.c.c.n.a_2<InputStream>(new com.bumptech.glide.h.c_2(model), new com.bumptech.glide.c.a.b_2<InputStream>() {
				@Override
				public void a(i_2 priority, com.bumptech.glide.c.a.b_2.a_2<? super InputStream> callback) {
					try {
						// A null stream from renderBarcode is handed to the callback unchanged.
						// Exceptions go to callback.a(e) rather than being thrown.
						callback.a(renderBarcode(model.value, model.format, width, height));
					} catch (Exception e) {
						callback.a(e);
					}
				}

				@Override
				public void a() {
					// Do nothing.
				}

				@Override
				public void b() {
					// Do nothing.
				}

				@Override
				@NonNull
				public Class<InputStream> c() {
					return InputStream.class;
				}

				@Override
				@NonNull
				public com.bumptech.glide.c.a_2 d() {
					return com.bumptech.glide.c.a_2.LOCAL;
				}
			});
		}

		@Override
		public boolean a(BarcodeUtils.BarcodeModel model) {
			// Accepts every BarcodeModel.
			return true;
		}

		/**
		 * Factory za barkod.
		 */
		public static class BarcodeLoaderFactory implements com.bumptech.glide.c.c.o<BarcodeUtils.BarcodeModel, InputStream> {
			@Override
			public com.bumptech.glide.c.c.n<BarcodeUtils.BarcodeModel, InputStream> a(com.bumptech.glide.c.c.r multiFactory) {
				return new BarcodeUtils.BarcodeLoader();
			}

			@Override
			public void a() {
				// Do nothing.
			}
		}
	}
}
