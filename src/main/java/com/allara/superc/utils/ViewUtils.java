/*
 * Small helpers that set images, text and visibility on views, checking drawable and string ids
 * before using them.
 */
package com.allara.superc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {
	/**
	 * postavlja drawable na ImageView
	 */
	public static void setImage(ImageView image, @DrawableRes int drawableId) {
		image.setImageResource(drawableId);
	}

	/**
	 * loadanje drawable-a iz Url-a
	 */
	public static void loadImage(ImageView image, String imageToLoad, @DrawableRes int placeholderResource, @DrawableRes int errorResource) {
		// Placeholder and error drawables are passed only for ids that resolve; any other id, such
		// as 0, gives null.
		GlideWith.with(image)
				.loadString(StringExtUtils.toImageUrl(imageToLoad))
				.placeholder((isResourceValid(image.getContext(), placeholderResource) ? AppCompatResources.getDrawable(image.getContext(), placeholderResource) : null))
				.error((isResourceValid(image.getContext(), errorResource) ? AppCompatResources.getDrawable(image.getContext(), errorResource) : null))
				.into(image);
	}

	/**
	 * setanje teksta iz resourcea
	 */
	public static void setTextResource(TextView textView, int identifier) {
		// An id that resolves sets its string. Any other value except -1 is shown as the number
		// itself, so 42 reads "42", and -1 leaves the text as it was.
		if (isResourceValid(textView.getContext(), identifier)) {
			textView.setText(identifier);
		} else if (identifier != -1) {
			textView.setText(String.valueOf(identifier));
		}
	}

	/**
	 * setanje visibilityja
	 */
	public static void setVisible(View view, boolean value) {
		// Hidden views use GONE, so they give up their layout space.
		view.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	/**
	 * setanje broja
	 */
	public static void setTextNumber(TextView textView, int number) {
		textView.setText(String.valueOf(number));
	}

	private static boolean isResourceValid(Context context, int id) {
		boolean isValid;
		try {
			String resourceName = context.getResources().getResourceName(id);
			// getResourceName throws NotFoundException for an id with no resource, and that counts
			// as invalid.
			isValid = resourceName != null;
		} catch (Resources.NotFoundException e) {
			isValid = false;
		}
		return isValid;
	}
}
