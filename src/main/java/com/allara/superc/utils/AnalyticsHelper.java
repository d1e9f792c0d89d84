/*
 * Sends screen-view and event hits to Google Analytics through one lazily built Tracker that the
 * whole process shares. The public overloads take an Activity or Fragment and reduce it to its
 * Application, so hits never hold on to a screen, and the private Application versions build and
 * send each hit. Screen names are not passed in directly: each is looked up as a string resource
 * named SCREEN_ plus a given part, and a screen without such a resource is only logged.
 */
package com.allara.superc.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.allara.superc.model.enums.Environment;
import com.allara.superc.session.AppPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.metro.superc.R;

public class AnalyticsHelper {
	/**
	 * Created on the first send and reused after that; only getTracker assigns it.
	 */
	private static Tracker tracker;

	private AnalyticsHelper() {
	}

	/**
	 * Dohvat AnalyticsTracker-a.
	 */
	private synchronized static Tracker getTracker(Context context) {
		// The class lock around this check keeps two threads from each building a tracker. The
		// dispatch period and app name come from the environment stored at that first call and are
		// never reread, so a later environment change does not reach a tracker that already
		// exists.
		if (tracker == null) {
			Environment environment = AppPreferences.getInstance(context).getEnvironment();
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			analytics.setLocalDispatchPeriod(environment.getAnalyticsDispatch());
			tracker = analytics.newTracker(R.xml.app_tracker);
			tracker.setAppName(environment.getAnalyticsAppName());
		}
		return tracker;
	}

	/**
	 * Slanje Screen View eventa.
	 */
	public static void sendScreenName(@NonNull Activity activity, @NonNull String stringResourcePartName, String... arguments) {
		sendScreenName(activity.getApplication(), stringResourcePartName, arguments);
	}

	/**
	 * Slanje Screen View eventa.
	 */
	public static void sendScreenName(@NonNull Activity activity) {
		// The resource looked up is SCREEN_ plus the simple class name, so a class MainActivity
		// needs a string named SCREEN_MainActivity.
		sendScreenName(activity, activity.getClass().getSimpleName());
	}

	/**
	 * Slanje Screen View eventa.
	 */
	public static void sendScreenName(@NonNull Fragment fragment, @NonNull String stringResourcePartName, String... arguments) {
		// The fragment must be attached, because the activity it returns is used directly.
		sendScreenName(fragment.getActivity(), stringResourcePartName, arguments);
	}

	/**
	 * Slanje Screen View eventa.
	 */
	public static void sendScreenName(@NonNull Fragment fragment) {
		sendScreenName(fragment.getActivity(), fragment.getClass().getSimpleName());
	}

	/**
	 * Slanje Event evnta bez Vrijednosti Eventa.
	 */
	public static void sendEvent(@NonNull Activity activity, @NonNull String category, @NonNull String action, @Nullable String label) {
		sendEvent(activity, category, action, label, null);
	}

	/**
	 * Slanje Event evnta bez Vrijednosti Eventa.
	 */
	public static void sendEvent(@NonNull Fragment fragment, @NonNull String category, @NonNull String action, @Nullable String label) {
		sendEvent(fragment, category, action, label, null);
	}

	/**
	 * Slanje Event evnta sa Vrijednosti Eventa.
	 */
	public static void sendEvent(@NonNull Activity activity, @NonNull String category, @NonNull String action, @Nullable String label, Long valueLong) {
		sendEvent(activity.getApplication(), category, action, label, valueLong);
	}

	/**
	 * Slanje Event evnta sa Vrijednosti Eventa.
	 */
	public static void sendEvent(@NonNull Fragment fragment, @NonNull String category, @NonNull String action, @Nullable String label, Long valueLong) {
		sendEvent(fragment.getActivity(), category, action, label, valueLong);
	}

	/**
	 * Slanje Screen View eventa.
	 */
	private static void sendScreenName(Application application, String stringResourcePartName, String... argument) {
		Log.d(AnalyticsHelper.class.getSimpleName(), "sendScreenName for: " + stringResourcePartName);

		String screenResourceName = "SCREEN_" + stringResourcePartName;
		int screenStringResourceId = application.getResources().getIdentifier(screenResourceName, "string", application.getPackageName());

		// getIdentifier returns 0 when no such string exists, and then nothing is sent.
		if (screenStringResourceId == 0) {
			Log.i(AnalyticsHelper.class.getSimpleName(), screenResourceName + " can not be found in your string.xml");
		} else {
			String screenName;
			// The resource text is used as the format pattern, so SCREEN_Product holding "Product
			// %s" with argument "42" gives "Product 42".
			if (argument.length != 0) {
				screenName = String.format(application.getString(screenStringResourceId), argument);
			} else {
				screenName = application.getString(screenStringResourceId);
			}
			Tracker tracker = getTracker(application);
			// The name is set on the shared tracker before the screen-view hit is sent, because
			// the hit takes its screen name from the tracker.
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());

			Log.d(AnalyticsHelper.class.getSimpleName(), "screen as been send with the current info: " + screenName);
		}
	}

	/**
	 * Slanje Event evnta sa Vrijednosti Eventa.
	 */
	private static void sendEvent(Application application, String category, String action, String label, Long valueLong) {
		Log.d(AnalyticsHelper.class.getSimpleName(), "send event with category: " + category + ", " + "action: " + action + ", " + "label: " + label + (valueLong == null ? "" : ", " + "value: " + valueLong.toString()));

		HitBuilders.EventBuilder eventBuilders = new HitBuilders.EventBuilder().setCategory(category).setAction(action);
		// A null label or value is left off the hit instead of being sent empty.
		if (label != null) {
			eventBuilders.setLabel(label);
		}
		if (valueLong != null) {
			eventBuilders.setValue(valueLong.longValue());
		}
		getTracker(application).send(eventBuilders.build());
	}
}
