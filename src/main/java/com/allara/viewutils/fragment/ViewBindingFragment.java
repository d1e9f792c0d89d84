/*
 * Ties one message handler and an optional view binding to the fragment lifecycle. The handler is
 * created with the fragment, resumed in onResume, paused in onPause and before state is saved, and
 * reset in onDestroy. Views are bound in onViewCreated and unbound in onDestroyView, each step
 * guarded by a class lookup so the fragment still runs without ButterKnife. Subclasses reach
 * enclosing objects through findAncestor and manage nested fragments through the child fragment
 * manager.
 */
package com.allara.viewutils.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allara.viewutils.PausableHandler;
import com.allara.viewutils.ViewUtils;

/**
 * Base fragment that binds and unbinds its views with ButterKnife when
 * ButterKnife is available, pauses and resumes a message handler with the
 * fragment's lifecycle, and offers helpers to find ancestors and child
 * fragments.
 */
public abstract class ViewBindingFragment extends Fragment {

    /**
     * Handler paused and resumed along with this fragment's lifecycle.
     */
    private PausableHandler handler;
    /**
     * Holds the Unbinder returned by ButterKnife.bind; it stays null when the library class is
     * missing, which makes onDestroyView skip unbinding.
     */
    private Object         binder;

    public ViewBindingFragment() {
        handler = new PausableHandler();

        // Guarantees a non-null arguments bundle, so callers can put values into getArguments()
        // without creating one first.
        if (getArguments() == null) setArguments(new Bundle());
    }

    public PausableHandler getMessageHandler() {
        return handler;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        try {
            // Bind views only when ButterKnife is on the classpath.
            Class.forName("butterknife.ButterKnife");
            binder = ButterKnife.bind(this, view);
        } catch (ClassNotFoundException e) {
            // Do nothing
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pausing here as well as in onPause means the handler is paused whichever of the two
        // callbacks runs first.
        handler.pause();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binder != null) {
            try {
                Class.forName("butterknife.Unbinder");
                ((Unbinder) binder).unbind();
            } catch (ClassNotFoundException e) {
                // Do nothing
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.reset();
    }

    @Nullable
    protected <T> T findAncestor(Class<T> klass) {

        // Returns the first match in this order: this fragment, its target, its parent, the root
        // of the parent chain, then the activity, or null if none match. isInstance is false for
        // null, so a missing target, parent or activity is skipped.
        if (klass.isInstance(this)) {
            return (T) this;
        } else if (klass.isInstance(getTargetFragment())) {
            return (T) getTargetFragment();
        } else if (klass.isInstance(getParentFragment())) {
            return (T) getParentFragment();
        } else if (klass.isInstance(getRootFragment())) {
            return (T) getRootFragment();
        } else if (klass.isInstance(getActivity())) {
            return (T) getActivity();
        } else {
            return null;
        }
    }

    @Nullable
    protected Fragment getRootFragment() {
        // Starts from the parent, so a fragment without a parent gets null, not itself.
        return findRootFragment(getParentFragment());
    }

    static Fragment findRootFragment(Fragment fragment) {
        Fragment parent = fragment == null ? null : fragment.getParentFragment();

        // Climbs getParentFragment until a fragment has no parent; for C inside B inside A,
        // findRootFragment(C) visits B, then A, and returns A.
        return (fragment == null || parent == null) ? fragment : findRootFragment(fragment.getParentFragment());
    }

    protected <T extends Fragment> T addChildFragment(Class<T> klass, Bundle args, String tag, @IdRes int view) {
        return ViewUtils.findOrCreateFragment(getChildFragmentManager(), klass, args, tag, view, false);
    }

    @Nullable protected <T extends Fragment> T findChildFragment(String tag) {
        return ViewUtils.findFragmentByTag(getChildFragmentManager(), tag);
    }
}
