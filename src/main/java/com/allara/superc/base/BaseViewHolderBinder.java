/*
 * Binds a subclass's ButterKnife-annotated fields to the given view and keeps that view for later
 * use.
 */
package com.allara.superc.base;

import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolderBinder {
	protected View view;

	public BaseViewHolderBinder(View view) {
		this.view = view;
		ButterKnife.bind(this, view);
	}
}
