package com.allara.viewutils;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

@SuppressWarnings({"unused", "deprecation"})
public class ViewUtils
{
	/**
	 * Wrapper for supporting older devices
	 */
	public static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener victim)
	{
		// removeOnGlobalLayoutListener exists from API 16. Older releases only have the deprecated
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			try
			{
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					observer.removeOnGlobalLayoutListener(victim);
				else
					observer.removeGlobalOnLayoutListener(victim);
			}
			catch (Exception e)
			{
				// Fall back to the deprecated method.
				observer.removeGlobalOnLayoutListener(victim);
			}
		}
		else
		{
			observer.removeGlobalOnLayoutListener(victim);
		}
	}

	/**
	 * This method is a utility that allows to wait for the layout to happen before the runnable is run.<br/>
	 * This may also be useful to safely retrieve size of the view (width and height), some "invalid" values may occur otherwise.
	 *
	 * @param runnable Runnable to run when the view is laid out.
	 * @param view     View to wait for its layout to happen.
	 */
	public static void runAfterLayout(final Runnable runnable, final View... view)
	{
		runAfterLayoutOf(runnable, true, view);
	}

	/**
	 * This method is a utility that allows to wait for the layout to happen before the runnable is run.<br/>
	 * This may also be useful to safely retrieve size of the view (width and height), some "invalid" values may occur otherwise.
	 *
	 * @param runnable              Runnable to run when the views are laid out.
	 * @param removeAfterLayoutCall If true, the observer is removed once the view has been laid out.
	 * @param view                  View to wait for its layout to happen.
	 * @see CancelableRunnable
	 */
	public static void runAfterLayoutOf(final Runnable runnable, final boolean removeAfterLayoutCall, final View... view)
	{
		// Shared by all listeners of this call. The runnable runs only once every entry is true.
		final boolean[] laidOut = new boolean[view.length];

		outer:
		for (int i = 0; i < view.length; i++)
		{
			final View v = view[i];
			final int index = i;

			// A listener is added when layout is pending, and always when it must stay registered.
			// In that case the runnable runs again on every later global layout once all views are
			// laid out. A null view gets no listener.
			if (v != null && (v.isLayoutRequested() || !removeAfterLayoutCall))
			{
				ViewTreeObserver observer = v.getViewTreeObserver();

				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						// Cancellation is checked only here. The direct call further down runs the
						// runnable without checking it.
						if (runnable instanceof CancelableRunnable && ((CancelableRunnable) runnable).isCancelled())
						{
							removeGlobalLayoutListener(v.getViewTreeObserver(), this);
							return;
						}

						if (removeAfterLayoutCall)
							removeGlobalLayoutListener(v.getViewTreeObserver(), this);

						laidOut[index] = true;

						for (boolean b : laidOut)
						{
							if (!b)
								return;
						}

						runnable.run();
					}
				});
			}

			// The view is already laid out, or null and so counts as laid out: it is marked now. The
			// runnable may then run synchronously within this call.
			if (v == null || !v.isLayoutRequested())
			{
				laidOut[i] = true;

				// Run only once every view has been laid out.
				for (boolean b : laidOut)
				{
					if (!b)
						continue outer;
				}

				runnable.run();
			}
		}
	}

	/**
	 * Just a shortcut to set horizontal padding without having to change the vertical ones.
	 *
	 * @param view    View to change the padding for.
	 * @param padding The padding value.
	 */
	public static void setHorizontalPadding(final View view, final int padding)
	{
		view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
	}

	/**
	 * Helper method to find a Fragment by its tag or create it with its arguments, in a new transaction that is committed.<br/>
	 * A newly created fragment is added, or replaces the content of the container when {@code isReplace} is true.<br/>
	 * If the fragment could not be created, the error is logged and null is returned.
	 *
	 * @param containerResId Id of the Container View; when 0, the fragment is added without a container view.
	 * @param isReplace      If true, the fragment replaces the content of the container, which then needs a non-zero id.
	 */
	public static <T extends Fragment> T findOrCreateFragment(final FragmentManager fragmentManager, final Class<T> fragmentClass, final Bundle arguments, final String tag, final @IdRes int containerResId,
															  final boolean isReplace)
	{
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		T fragment = findOrCreateFragment(fragmentManager, transaction, fragmentClass, arguments, tag, containerResId, isReplace);

		// commit() throws IllegalStateException if the activity's state has already been saved.
		transaction.commit();

		return fragment;
	}

	/**
	 * Helper method to find a Fragment by its tag or create it with its arguments, using the given transaction, which is not committed here.<br/>
	 * A newly created fragment is added, or replaces the content of the container when {@code isReplace} is true.<br/>
	 * If the fragment could not be created, the error is logged and null is returned.
	 *
	 * @param containerResId Id of the Container View; when 0, the fragment is added without a container view.
	 * @param isReplace      If true, the fragment replaces the content of the container, which then needs a non-zero id.
	 */
	public static <T extends Fragment> T findOrCreateFragment(final FragmentManager fragmentManager, final FragmentTransaction transaction, final Class<T> fragmentClass, final Bundle arguments,
															  final String tag, final @IdRes int containerResId,
															  final boolean isReplace)
	{
		// An existing fragment with this tag is returned as is: arguments are not applied and the
		// transaction is left untouched.
		T fragment = findFragmentByTag(fragmentManager, tag);

		if (fragment == null)
		{
			try
			{
				// newInstance needs a public no-argument constructor. Any failure here, including
				// the missing-container case below, is caught and logged.
				fragment = fragmentClass.newInstance();

				if (arguments != null)
					fragment.setArguments(arguments);

				if (!isReplace)
				{
					if (containerResId != 0)
						transaction.add(containerResId, fragment, tag);
					else
						transaction.add(fragment, tag);
				}
				else if (containerResId != 0)
					transaction.replace(containerResId, fragment, tag);
				else
					throw new IllegalArgumentException("When you do a replace, you need a containerId");
			}
			catch (Exception e)
			{
				Log.e("findOrCreateFragment", "Fragment could not be instanciate", e);
			}
		}

		return fragment;
	}

	/**
	 * Retrieves a fragment from FragmentManager by its tag.
	 *
	 * @param fragmentManager fragmentManager to get the fragment from via its tag.
	 * @param tag             tag used to find the fragment.
	 */
	public static <T extends Fragment> T findFragmentByTag(FragmentManager fragmentManager, String tag)
	{
		// The cast is unchecked, so a fragment of another type only fails with ClassCastException
		// where the result is assigned.
		return (T) fragmentManager.findFragmentByTag(tag);
	}
}
