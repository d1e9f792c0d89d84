/*
 * Turns a code string into a barcode image that Glide can load, and completes codes to 12
 * characters with a check digit. GlideModule registers BarcodeLoaderFactory, and its loader builds
 * a fetcher for each request. That fetcher calls renderBarcode with the model's value and format
 * and the target size, then hands the resulting JPEG stream to Glide.
 */
package com.allara.superc.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class BarcodeUtils {
	/**
	 * Primanje coda kao Bitmapa.
	 */
	private static InputStream renderBarcode(String code, BarcodeFormat encoding, int targetWidth, int targetHeight) throws WriterException {
		// Stays null when code is null or the writer rejects the input, so the caller gets a null
		// stream instead of an exception; a WriterException still propagates.
		ByteArrayInputStream inputStream = null;

		if (code != null) {
			// A character-set hint is given only when the text has a character above 0xFF;
			// otherwise hints stay null and the writer uses its default.
			String encodingString = encodingHint(code);
			Map<EncodeHintType, Object> hints = null;
			if (encodingString != null) {
				hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
				hints.put(EncodeHintType.CHARACTER_SET, encodingString);
			}

			MultiFormatWriter writer = new MultiFormatWriter();
			BitMatrix matrix;
			try {
				matrix = writer.encode(code, encoding, targetWidth, targetHeight, hints);
			} catch (IllegalArgumentException iae) {
				// Writer rejected the input, no image
				return inputStream;
			}

			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// Pixels are stored row by row, one ARGB int each: set matrix bits become opaque black
			// and unset bits opaque white.
			int[] pixels = new int[width * height];
			int black = 0xFF000000;
			int white = 0xFFFFFFFF;
			for (int y = 0; y < height; y++) {
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = matrix.get(x, y) ? black : white;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// The bitmap is encoded as JPEG at quality 80 and served from memory, which matches
			// the InputStream type the loader declares.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
			byte[] bitmapdata = byteArrayOutputStream.toByteArray();
			inputStream = new ByteArrayInputStream(bitmapdata);
		}
		return inputStream;
	}

	/**
	 * Dohvat hinta za koji Charset se koristi
	 */
	private static String encodingHint(CharSequence contents) {
		// Returns at the first character above 0xFF; an empty string yields null.
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	/**
	 * Izracun kontrolne sume za barkod.
	 */
	public static String withCheckDigit(String code) {
		String returnable = code;

		// A 12-character code is returned unchanged. Any other code is passed to
		// StringExtUtils.padLeft with width 11 and '0', and the computed digit is appended to that
		// result.
		if (returnable.length() != 12) {
			String zeroAppendedCode = StringExtUtils.padLeft(code, 11, '0');
			returnable = zeroAppendedCode + computeCheckDigit(zeroAppendedCode);
		}
		return returnable;
	}

	/**
	 * Izracun kontrolne sume za barkod.
	 */
	private static int computeCheckDigit(String code) {
		int oddSum = 0;
		int evenSum = 0;

		// evenSum adds the digits at indices 0, 2, 4 and so on, and is weighted by 3. For
		// 12345678901: 1+3+5+7+9+1 = 26, and 26 × 3 = 78; adding 2+4+6+8+0 = 20 gives 98; 98 % 10
		// = 8, so the digit is 10 - 8 = 2. A remainder of 0 stays 0 instead of becoming 10.
		for (int i = 0; i < code.length(); i += 2) {
			evenSum += Character.getNumericValue(code.charAt(i));
		}
		for (int j = 1; j < code.length(); j += 2) {
			oddSum += Character.getNumericValue(code.charAt(j));
		}

		int multiplyToCheck = (evenSum * 3) + oddSum;
		int checkDigit = multiplyToCheck % 10;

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

		BarcodeFormat format;

		public BarcodeModel(String value) {
			this.value = value;
			// Every model gets UPC_A; no constructor takes another format.
			this.format = BarcodeFormat.UPC_A;
		}
	}

	/**
	 * Loader za barkod.
	 */
	public static class BarcodeLoader implements ModelLoader<BarcodeUtils.BarcodeModel, InputStream> {
		@Override
		@Nullable
		public ModelLoader.LoadData<InputStream> buildLoadData(final BarcodeUtils.BarcodeModel model, final int width, final int height, Options options) {
			// The cache key is the model object itself. BarcodeModel does not override equals or
			// hashCode, so two models with the same value get different keys.
			return new ModelLoader.LoadData<InputStream>(new ObjectKey(model), new DataFetcher<InputStream>() {
				@Override
				public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
					try {
						// A null stream from renderBarcode is handed to the callback unchanged.
						// Exceptions go to callback.onLoadFailed(e) rather than being thrown.
						callback.onDataReady(renderBarcode(model.value, model.format, width, height));
					} catch (Exception e) {
						callback.onLoadFailed(e);
					}
				}

				@Override
				public void cleanup() {
					// Do nothing.
				}

				@Override
				public void cancel() {
					// Do nothing.
				}

				@Override
				@NonNull
				public Class<InputStream> getDataClass() {
					return InputStream.class;
				}

				@Override
				@NonNull
				public DataSource getDataSource() {
					return DataSource.LOCAL;
				}
			});
		}

		@Override
		public boolean handles(BarcodeUtils.BarcodeModel model) {
			// Accepts every model, so this loader serves any BarcodeModel request.
			return true;
		}

		/**
		 * Factory za barkod.
		 */
		public static class BarcodeLoaderFactory implements ModelLoaderFactory<BarcodeUtils.BarcodeModel, InputStream> {
			@Override
			public ModelLoader<BarcodeUtils.BarcodeModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
				// Builds a new loader on each call; the loader holds no state.
				return new BarcodeUtils.BarcodeLoader();
			}

			@Override
			public void teardown() {
				// Do nothing.
			}
		}
	}
}
