/*
 * Fills a shared error layout, or a single error TextView, with text and makes it visible. In the
 * versions that take resource ids, an id of 0 or below hides the matching text.
 */
package com.allara.superc.utils;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.metro.superc.R;

public class ErrorViewUtils {
	/**
	 * Prikaz error viewja sa naslovom i tekstom greske.
	 */
	public static void showErrorState(ViewGroup errorView, @StringRes int errorTitle, @StringRes int errorText) {
		// The group must contain TextViews with the ids error_title and error_text; a null group
		// does nothing.
		if (errorView != null) {
			if (errorTitle > 0) {
				((TextView) errorView.findViewById(R.id.error_title)).setText(errorTitle);
				errorView.findViewById(R.id.error_title).setVisibility(View.VISIBLE);
			} else {
				errorView.findViewById(R.id.error_title).setVisibility(View.GONE);
			}
			if (errorText > 0) {
				((TextView) errorView.findViewById(R.id.error_text)).setText(errorText);
				errorView.findViewById(R.id.error_text).setVisibility(View.VISIBLE);
			} else {
				errorView.findViewById(R.id.error_text).setVisibility(View.GONE);
			}
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Prikaz teksta greske i zatvaranje dijaloga.
	 */
	public static void showErrorText(@Nullable TextView errorTextView, @StringRes int errorMessage, @Nullable AlertDialog progressDialog) {
		if (errorTextView != null) {
			if (errorMessage > 0) {
				errorTextView.setText(errorMessage);
				errorTextView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE, unlike GONE, keeps the text's space in the layout.
				errorTextView.setVisibility(View.INVISIBLE);
			}
			// The dialog is dismissed only when a text view was given, because both steps sit
			// inside the null check.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * The same for a text already read, such as a Message's description.
	 */
	public static void showErrorText(@Nullable TextView errorTextView, String errorMessage, @Nullable AlertDialog progressDialog) {
		if (errorTextView != null) {
			// Unlike the id version, this one sets a null or empty string too and still makes the
			// view visible.
			errorTextView.setText(errorMessage);
			errorTextView.setVisibility(View.VISIBLE);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
