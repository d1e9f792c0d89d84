/*
 * Stand-in for the push SDK's preferences (com.analytics is not in the tree): the Firebase token,
 * the previous token, the contact id from identify and a device id, kept in the SharedPreferences
 * of the application that EvreTec.startWithApplicationId received.
 */
package com.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.evretec.EvreTec;

import java.util.UUID;

public class DIPreferences {
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String PREVIOUS_FIREBASE_TOKEN = "previous_firebase_token";
    private static final String CONTACT_ID = "contact_id";
    private static final String DEVICE_ID = "device_id";

    private static SharedPreferences getPrefs() {
        return EvreTec.getApplication().getSharedPreferences("evretec", Context.MODE_PRIVATE);
    }

    public static String getFirebaseToken() {
        return getPrefs().getString(FIREBASE_TOKEN, null);
    }

    public static void setFirebaseToken(String token) {
        getPrefs().edit().putString(FIREBASE_TOKEN, token).apply();
    }

    public static void setPreviousFirebaseToken(String token) {
        getPrefs().edit().putString(PREVIOUS_FIREBASE_TOKEN, token).apply();
    }

    /**
     * "" until identify has answered with a contact id.
     */
    public static String getContactId() {
        return getPrefs().getString(CONTACT_ID, "");
    }

    public static void setContactId(String contactId) {
        getPrefs().edit().putString(CONTACT_ID, contactId).apply();
    }

    /**
     * A random id made on first use and kept afterwards.
     */
    public static synchronized String getDeviceId() {
        String deviceId = getPrefs().getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            getPrefs().edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
