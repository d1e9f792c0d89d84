/*
 * Returns Glide request managers cast to AppRequestManager, for a Context, a Fragment or a View.
 */
package com.allara.superc.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideWith {
	public static AppRequestManager with(Context context) {
		// Throws ClassCastException unless Glide's manager is an AppRequestManager.
		return (AppRequestManager) Glide.with(context);
	}

	public static AppRequestManager with(Fragment fragment) {
		return (AppRequestManager) Glide.with(fragment);
	}

	public static AppRequestManager with(View view) {
		return (AppRequestManager) Glide.with(view);
	}
}
