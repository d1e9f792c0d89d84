/*
 * Fragment base that reports the fragment's screen name to analytics on creation, on top of its
 * parent's view-binding behaviour.
 */
package com.allara.superc.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allara.superc.utils.AnalyticsHelper;
import com.allara.viewutils.fragment.ViewBindingFragment;

public abstract class BaseFragment extends ViewBindingFragment {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.sendScreenName(this);
	}
}
