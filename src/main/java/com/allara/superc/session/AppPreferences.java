/*
 * Process-wide store of user settings and session state, kept in the app's default
 * SharedPreferences. getInstance creates one object on first use, and later calls reuse it
 * whatever context they pass. Each getter reads its key with a fixed default, and each setter
 * writes through an editor. Most writes use apply, while the environment and the cleared update
 * times use commit, which writes synchronously. Signing out also clears AppConfig and sends a
 * local broadcast.
 */
package com.allara.superc.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.allara.superc.model.enums.Environment;
import com.allara.superc.service.data.AppConfig;

import java.util.Locale;

public class AppPreferences {
    private static AppPreferences instance;
    private Context mAppContext;

    public static AppPreferences getInstance(Context context) {
        // This is not synchronized, and the first caller's context decides the stored application
        // context.
        if (instance == null)
            instance = new AppPreferences(context);
        return instance;
    }

    private AppPreferences(Context context) {
        // Only the application context is kept, not the context the caller passed.
        mAppContext = context.getApplicationContext();
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(mAppContext);
    }

    public Environment getEnvironment() {
        // The value is -1 when no environment was saved, and Environment.findById decides what
        // that maps to.
        int envId = getPrefs().getInt("environment", -1);
        return Environment.findById(envId);
    }

    @SuppressLint("ApplySharedPref")
    public void setEnvironment(Environment environment) {
        getPrefs().edit()
                .putInt("environment", environment.getId())
                .commit();
    }

    public String getLanguage() {
        String defaultLanguage = Locale.getDefault().getLanguage();
        // Any device language other than English falls back to French; for example, a device set
        // to "de" gets "fr" unless a language was saved.
        defaultLanguage = defaultLanguage.equals("en") ? "en" : "fr";
        return getPrefs().getString("language", defaultLanguage);
    }

    public void setLanguage(String language) {
        getPrefs().edit()
                .putString("language", language)
                .apply();
    }

    public boolean isNotificationEnabled() {
        return getPrefs().getBoolean("notification", false);
    }

    public void setNotificationEnabled(boolean enabled) {
        getPrefs().edit()
                .putBoolean("notification", enabled)
                .apply();
    }

    public void enableCouponNotification() {
        getPrefs().edit()
                .putBoolean("notification_coupon", true)
                .apply();
    }

    public boolean isCouponNotificationEnabled() {
        return getPrefs().getBoolean("notification_coupon", false);
    }

    public void enableFlyerNotification() {
        getPrefs().edit()
                .putBoolean("notification_flyer", true)
                .apply();
    }

    public boolean isFlyerNotificationEnabled() {
        return getPrefs().getBoolean("notification_flyer", false);
    }

    public void incrementPopupCount() {
	    // For example, a count of 3 becomes 4, so isPopupCountFour is true and
	    // isPopupCountBelowLimit is still true. One more call makes 5, and both become false.
	    int counter = getPrefs().getInt("notification_popup_count", 0);
	    getPrefs().edit()
			    .putInt("notification_popup_count", ++counter)
			    .apply();
    }

    public boolean isPopupCountFour() {
        int counter = getPrefs().getInt("notification_popup_count", 0);
        return counter == 4;
    }

    public boolean isPopupCountBelowLimit(){
    	int counter = getPrefs().getInt("notification_popup_count", 0);
	    return counter < 5;
    }

	public boolean isForegroundNotificationEnabled() {
		// This defaults to true, so foreground notifications count as enabled until something
		// turns them off.
		return getPrefs().getBoolean("notification_foreground_flag", true);
	}

	public void setForegroundNotificationEnabled(boolean enabled) {
		getPrefs().edit()
				.putBoolean("notification_foreground_flag", enabled)
				.apply();
	}

	public long getStoreId() {
		// 0 is the default, and it is also what the activity base writes when the store is not
		// found.
		return getPrefs().getLong("store_id", 0);
	}

	public void setStoreId(long id) {
		getPrefs().edit()
				.putLong("store_id", id)
				.apply();
	}

	public void markFirstTimeDone() {
		getPrefs().edit()
				.putBoolean("first_time", false)
				.apply();
	}

	public boolean isFirstTime() {
		// first_time starts true, and markFirstTimeDone only ever sets it to false.
		return getPrefs().getBoolean("first_time", true);
	}

	public void setStoreCheckStamp(long stamp) {
		getPrefs().edit()
				.putLong("store_check_stamp", stamp)
				.apply();
	}

	public boolean isListTutorialFirst() {
		return getPrefs().getBoolean("list_tutorial_first", true);
	}

	public void setListTutorialFirst(boolean first) {
		getPrefs().edit()
				.putBoolean("list_tutorial_first", first)
				.apply();
	}

	public void setStoreUpdateTime(String time) {
		getPrefs().edit()
				.putString("store_update_time", time)
				.apply();
	}

	public String getStoreUpdateTime() {
		// Returns null when no time was stored or after clearStoreUpdateTime.
		return getPrefs().getString("store_update_time", null);
	}

	@SuppressLint("ApplySharedPref")
	public void clearStoreUpdateTime() {
		// commit writes the removal synchronously, unlike the apply used by the setter.
		getPrefs().edit()
				.remove("store_update_time")
				.commit();
	}

	public void setConfigUpdateTime(String time) {
		getPrefs().edit()
				.putString("config_update_time", time)
				.apply();
	}

	public String getConfigUpdateTime() {
		return getPrefs().getString("config_update_time", null);
	}

	@SuppressLint("ApplySharedPref")
	public void clearConfigUpdateTime() {
		getPrefs().edit()
				.remove("config_update_time")
				.commit();
	}

	public void setSignedIn(String username, String authToken) {
        getPrefs().edit()
                .putBoolean("signed_in", true)
                .putString("username", username)
                .putString("token", authToken)
                .apply();
    }

    public void signOut(Context context) {
        // Writing a null string removes the key, so getUsername and getToken return null
        // afterwards.
        getPrefs().edit()
                .putBoolean("signed_in", false)
                .putString("username", null)
                .putString("token", null)
                .apply();
        AppConfig.clear();
	    // The broadcast is sent after the preference edit and AppConfig.clear have been issued.
	    Intent intent = new Intent("broadcastSignOut");
	    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public boolean isSignedIn() {
        return getPrefs().getBoolean("signed_in", false);
    }

    public String getToken() {
        return getPrefs().getString("token", null);
    }

	public void setToken(String newToken) {
		// Replaces only the token, leaving signed_in and username unchanged.
		getPrefs().edit()
				.putString("token", newToken)
				.apply();
	}

    public String getUsername() {
        return getPrefs().getString("username", null);
    }

    public void markCouponTutorialDone() {
        // coupon_tutorial is stored inverted, so true means the tutorial is still pending.
        getPrefs().edit().putBoolean("coupon_tutorial", false).apply();
    }

    public boolean isCouponTutorialPending() {
        return getPrefs().getBoolean("coupon_tutorial", true);
    }
}
