/*
 * Common activity base that wraps its context for fonts and locale, styles action bar titles,
 * reports screen names to analytics and handles app-wide local broadcasts. The static flags
 * needsRefresh, windowFocused and backPressed are shared by every activity instance. onStart
 * refreshes data when needsRefresh is set, and onStop sets it again only if no window holds focus,
 * so leaving the app is treated apart from moving between its screens. The three receivers are
 * registered in onStart and unregistered in onStop, so broadcasts are handled only while an
 * activity is started.
 */
package com.allara.superc.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.feature.SplashActivity;
import com.allara.superc.service.locale.LocaleWrapper;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.service.update.ConfigUpdateService;
import com.allara.superc.service.update.RefreshTokenService;
import com.allara.superc.service.update.StoresUpdateService;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.DialogUtils;
import com.allara.viewutils.util.StringUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.metro.superc.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public abstract class BaseActivity extends com.allara.viewutils.activity.BaseActivity {
	protected static boolean needsRefresh = true;
	protected static boolean windowFocused = false;
	protected static boolean backPressed = false;

	static {
		// Lets AppCompat load vector drawables from resources; this runs once, when the class
		// loads.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.sendScreenName(this);
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Restyles whatever title the action bar already holds, skipping null or blank titles.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			CharSequence toolbarTitle = actionBar.getTitle();
			if (toolbarTitle != null && StringUtils.isNotBlank(toolbarTitle.toString()))
				actionBar.setTitle(styleTitle(toolbarTitle.toString()));
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Null or blank titles pass through unstyled, and the title is applied only when a support
		// action bar exists.
		if (title != null && StringUtils.nullIfBlank(title.toString()) != null)
			title = styleTitle(title.toString());
		if (getSupportActionBar() != null)
			getSupportActionBar().setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}

	/**
	 * Both spans cover 0 to title.length(): the medium font from R.string.font_medium, and a size
	 * of 110 percent.
	 */
	private CharSequence styleTitle(String title) {
		Spannable faceSpan = new SpannableString(title);
		faceSpan.setSpan(
				new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), getString(R.string.font_medium))),
				0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		faceSpan.setSpan(
				new RelativeSizeSpan(1.1f),
				0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return faceSpan;
	}

	@Override
	protected void onStart() {
		// The flag is cleared before refreshData, so other activities started during the same
		// foreground stretch skip the refresh. It runs before super.onStart.
		if (needsRefresh) {
			needsRefresh = false;
			refreshData();
		}
		super.onStart();
		LocalBroadcastManager.getInstance(this).registerReceiver(storeNotFoundReceiver, new IntentFilter("broadcastStoreNotFound"));
		LocalBroadcastManager.getInstance(this).registerReceiver(tokenExpiredReceiver, new IntentFilter("broadcastTokenExpired"));
		LocalBroadcastManager.getInstance(this).registerReceiver(updateAppReceiver, new IntentFilter("broadcastUpdateApp"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// windowFocused is shared. If another of the app's windows has gained focus by the time
		// this activity stops, the refresh is not re-armed. If none has, the next onStart
		// refreshes data and local analytics hits are dispatched now.
		if (!windowFocused) {
			needsRefresh = true;
			dispatchAnalytics();
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(storeNotFoundReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenExpiredReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updateAppReceiver);
	}

	public void refreshData() {
		StoresUpdateService.start(this);
		ConfigUpdateService.start(this, false);
		RefreshTokenService.start(this);
		// Foreground notifications are switched back on with every refresh.
		AppPreferences.getInstance(this).setForegroundNotificationEnabled(true);
	}

	public void dispatchAnalytics() {
		//tracking
		GoogleAnalytics.getInstance(this).dispatchLocalHits();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		windowFocused = hasFocus;
		// A loss of focus right after a back press is recorded as focused, so the stop that
		// follows a back press does not re-arm the refresh. backPressed is reset, so this applies
		// once per press.
		if (backPressed && !hasFocus) {
			backPressed = false;
			windowFocused = true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		backPressed = true;
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's Up button behaves like Back, which also sets backPressed.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Calligraphy wraps first and the locale wrapper wraps that, so the context carries both
		// the fonts and the saved language. Preferences are read through newBase because the
		// activity's own context is not attached yet.
		Context calligraphyContext = CalligraphyContextWrapper.wrap(newBase);
		super.attachBaseContext(LocaleWrapper.wrap(
				calligraphyContext,
				AppPreferences.getInstance(newBase).getLanguage()));
	}

	private BroadcastReceiver storeNotFoundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When the store is no longer found, notifications are reinitialised, the saved store
			// id is reset to 0 and the app restarts through the splash screen for a config update.
			NotificationBootstrap.initialize();
			AppPreferences.getInstance(context).setStoreId(0);
			SplashActivity.restartForConfigUpdate(context, false);
		}
	};

	private BroadcastReceiver tokenExpiredReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DialogUtils.openSplash(BaseActivity.this);
		}
	};

	private BroadcastReceiver updateAppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DialogUtils.showUpdateDialog(BaseActivity.this);
		}
	};
}
