package com.allara.superc.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;

import org.robolectric.RuntimeEnvironment;

import app.core.common.service.session.UserSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets its own database, preferences and local broadcasts, and Retrofit services built
 * against apiUrl (the app caches these in statics, which outlive a Robolectric test).
 */
public class UpdateTests {

    public static Application reset(String apiUrl) throws Exception {
        System.setProperty("superc.api.url", apiUrl);
        for (String name : new String[] {"superCService", "couponService", "fenrolorService"}) {
            clear(ApiClientFactory.class, name);
        }
        clear(AppPreferences.class, "instance");
        // Receivers of screens from earlier tests would hear this test's broadcasts.
        clear(LocalBroadcastManager.class, "mInstance");
        UserSession.keep(null);
        Application application = RuntimeEnvironment.getApplication();
        AppServices.init(application);
        return application;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The local broadcasts among actions, in the order they are delivered by idle().
     */
    public static List<String> record(Context context, String... actions) {
        final List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter);
        return received;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
