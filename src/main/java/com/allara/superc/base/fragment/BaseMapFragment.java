/*
 * Location fragment base that binds ButterKnife fields when its view is created and releases them
 * when the view is destroyed.
 */
package com.allara.superc.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.allara.maputils.location.LocationFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseMapFragment extends LocationFragment {
	private Unbinder unbinder;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		unbinder = ButterKnife.bind(this, view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the bind in onViewCreated; that method must have run for this view, or
		// unbinder is null here.
		unbinder.unbind();
	}
}
