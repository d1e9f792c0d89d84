package com.allara.viewutils.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a {@link FragmentPagerAdapter} for when using a list of Fragments to put into a {@link ViewPager}. You just have to set the pages' data.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter
{
	private Context context;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;
	private List<PageInfo> pages = new ArrayList<>();

	public FragmentListPagerAdapter(final ViewPager viewPager, final FragmentManager fm)
	{
		super(fm);

		this.context = viewPager.getContext();
		this.fragmentManager = fm;
		this.viewPager = viewPager;
	}

	/**
	 * Add a new Fragment to this adapter, reusing the one already registered for this page if there is one.
	 *
	 * @param fragmentClass Class of the {@link Fragment} to instantiate.
	 * @param arguments     Arguments passed to the Instantiated fragment, may be null.
	 * @return the fragment found or just created.
	 */
	public <T extends Fragment> T addFragment(final Class<T> fragmentClass, final Bundle arguments)
	{
		return addFragment(fragmentClass, arguments, null, null);
	}

	/**
	 * Add a new Fragment to this adapter, reusing the one already registered for this page if there is one.
	 *
	 * @param fragmentClass Class of the {@link Fragment} to instantiate.
	 * @param arguments     Arguments passed to the Instantiated fragment, may be null.
	 * @param title         Title used as PageTitle
	 * @param icon          Icon stored with the page
	 * @return the fragment found or just created.
	 */
	public <T extends Fragment> T addFragment(final Class<T> fragmentClass, final Bundle arguments, final CharSequence title, final Drawable icon)
	{
		// The tag follows FragmentPagerAdapter's naming, so after recreation the fragment the
		// manager restored for this page is reused. Pages must be added in the same order each
		// time, because the index is the current page count.
		final String tag = getTag(pages.size());
		Fragment fragment = com.allara.viewutils.ViewUtils.findFragmentByTag(fragmentManager, tag);

		if (fragment == null)
		{
			try
			{
				fragment = fragmentClass.newInstance();

				if (arguments != null)
					fragment.setArguments(arguments);
			}
			catch (Exception e)
			{
				Log.e("addFragment", "Fragment could not be instanciate", e);
			}
		}

		// The title is kept with the fragment, and getPageTitle reads it by position.
		pages.add(new PageInfo(fragment, title, icon));

		return (T) fragment;
	}

	public List<PageInfo> getPages()
	{
		return pages;
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return pages.get(position).fragment;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return pages.get(position).title;
	}

	protected String getTag(int index)
	{
		// For example, pager id 7 and item id 2 give "android:switcher:7:2". The pager's id must
		// be set before pages are added.
		return "android:switcher:" + viewPager.getId() + ":" + getItemId(index);
	}

	public static class PageInfo
	{
		private Fragment fragment;
		private CharSequence title;
		private Drawable icon;

		private PageInfo(Fragment fragment, CharSequence title, Drawable icon)
		{
			this.fragment = fragment;
			this.title = title;
			this.icon = icon;
		}

		public Fragment getFragment()
		{
			return fragment;
		}
	}
}
