package com.allara.superc.service.notification;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.allara.superc.model.Store;
import com.allara.superc.session.AppPreferences;
import com.evretec.EvreTec;
import com.evretec.center.broadcastReceiver.DINetworkChangeReceiver;
import com.metro.superc.R;

import java.util.HashMap;

/**
 * Joins the app to the in-tree EvreTec push SDK: init starts it once per process, and every entry
 * point tells it the user as AppPreferences holds him (sign-in, store, language, notification
 * flags) through EvreTec.identify.
 */
public class NotificationBootstrap {
	/**
	 * Set by init; EvreTec can be started only once per process.
	 */
	private static Application application;

	/**
	 * From SuperCApplication.onCreate: starts EvreTec with the app's id, listens for network changes
	 * (a manifest receiver gets none from Android 7 on) and for the push messages it broadcasts,
	 * then identifies and registers for push.
	 */
	public static void init(Application app) {
		if (application == null) {
			EvreTec.startWithApplicationId(app, app.getString(R.string.evretec_application_id));
			app.registerReceiver(new DINetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			app.registerReceiver(new NotificationReceiver(), new IntentFilter(NotificationReceiver.ACTION_PUSH));
		}
		application = app;
		start(app);
	}

	/**
	 * The chosen store no longer exists: the user is identified without a store.
	 */
	public static void initialize() {
		identify(application, 0);
	}

	/**
	 * After a sign-in or a sign-out: identifies the user again and registers the push token.
	 */
	public static void start(Context context) {
		identify(context, AppPreferences.getInstance(context).getStoreId());
		EvreTec.registerForRemoteNotification();
	}

	/**
	 * After a Facebook sign-in.
	 */
	public static void bootstrap(Context context) {
		start(context);
	}

	/**
	 * A store was chosen.
	 */
	public static void bootstrap(Context context, Store store) {
		identify(context, store.getId());
	}

	/**
	 * The session expired and the user was signed out.
	 */
	public static void onSignedOut(Context context) {
		start(context);
	}

	private static void identify(Context context, long storeId) {
		AppPreferences preferences = AppPreferences.getInstance(context);
		HashMap<String, String> properties = new HashMap<>();
		if (preferences.isSignedIn()) {
			properties.put("Email", preferences.getUsername());
		}
		properties.put("StoreId", String.valueOf(storeId));
		properties.put("Language", preferences.getLanguage());
		properties.put("Notification", String.valueOf(preferences.isNotificationEnabled()));
		properties.put("CouponNotification", String.valueOf(preferences.isCouponNotificationEnabled()));
		properties.put("FlyerNotification", String.valueOf(preferences.isFlyerNotificationEnabled()));
		EvreTec.identify(properties);
	}
}
