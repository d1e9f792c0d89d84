package com.allara.viewutils.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.metro.superc.R;
import com.allara.viewutils.PausableHandler;
import com.allara.viewutils.ViewUtils;

public abstract class BaseActivity extends AppCompatActivity
{
	private final PausableHandler handler = new PausableHandler();

	public PausableHandler getHandler()
	{
		return handler;
	}

	public Class<? extends Fragment> getFragmentClass()
	{
		return null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This tells the activity that it needs to add a fragment to the root container, override getFragmentClass() if you need.
		if (getFragmentClass() != null)
		{
			// The fragment goes into R.id.root of this layout, tagged by its simple
			// class name. On recreation the restored fragment is found by that tag, so a second
			// one is not added.
			setContentView(R.layout.snippet_framed);

			addFragment(getFragmentClass(), getIntent().getExtras(), getFragmentClass().getSimpleName(), R.id.root);
		}
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID)
	{
		super.setContentView(layoutResID);

		try
		{
			Class.forName("butterknife.ButterKnife");
			// Binding runs only when the ButterKnife class can be loaded. Without it, the layout
			// is set unbound.
			ButterKnife.bind(this);
		}
		catch (ClassNotFoundException e)
		{
			// Ignore
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		handler.resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		handler.pause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Pausing before super holds handler messages until onResume, so none is handled after the
		// state is saved.
		handler.pause();
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops everything still pending, including messages held while paused.
		handler.reset();
	}

	protected <T extends Fragment> T addFragment(final Class<T> fragmentClass, final Bundle arguments, final String tag, final @IdRes int containerId)
	{
		return ViewUtils.findOrCreateFragment(getSupportFragmentManager(), fragmentClass, arguments, tag, containerId, false);
	}

	@Nullable
	protected <T extends Fragment> T findFragment(String tag)
	{
		return ViewUtils.findFragmentByTag(getSupportFragmentManager(), tag);
	}
}
