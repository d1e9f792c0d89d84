package com.allara.superc;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allara.superc.feature.SplashActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.service.update.ConfigUpdateService;
import com.allara.superc.service.update.StoresUpdateService;
import com.allara.superc.session.AppPreferences;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity under Robolectric, against the stand-in server, and
 * prints each screen it reaches with its visible texts; on the navigation screen it then taps each
 * bottom button. Its name keeps it out of the test run; the README's start command names it:
 * <pre>mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstore=1]</pre>
 * -Dstore=ID starts as after an earlier run that chose that store; without it the first run goes to
 * the store choice. The started update services run as the system would run them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int[] MENU = {R.id.navigation_flyer, R.id.navigation_grocery, R.id.navigation_coupon,
            R.id.navigation_plus, R.id.navigation_home};

    @Test
    public void start() throws Exception {
        TestServer.start();
        if (System.getProperty("store") != null)
            chooseStore(Long.parseLong(System.getProperty("store")));

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            runStartedServices();
            settle(screen);
            print(screen);
        }
        if (screen instanceof NavigationActivity) {
            for (int id : MENU) {
                screen.findViewById(id).performClick();
                settle(screen);
                print(screen);
            }
        }
    }

    /** As after an earlier run: the config and stores are loaded and the store is chosen. */
    public static void chooseStore(long storeId) {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).clearConfigUpdateTime();
        AppPreferences.getInstance(app).clearStoreUpdateTime();
        Robolectric.buildIntentService(ConfigUpdateService.class, new Intent(app, ConfigUpdateService.class)).create().handleIntent();
        Robolectric.buildIntentService(StoresUpdateService.class, new Intent(app, StoresUpdateService.class)).create().handleIntent();
        AppPreferences.getInstance(app).setStoreId(storeId);
    }

    /** Runs the IntentServices started so far, as the system would on their worker thread. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent() == null)
                continue;
            Class<?> type = Class.forName(service.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type))
                Robolectric.buildIntentService((Class<IntentService>) type, service).create().handleIntent();
        }
    }

    /**
     * Lets the screen's network answers land, then stops and destroys it: a started screen keeps its
     * BaseActivity receivers in the process-wide LocalBroadcastManager, and a later test's
     * broadcastTokenExpired would then restart the app and end the JVM.
     */
    public static void close(ActivityController<? extends Activity> controller) throws InterruptedException {
        if (controller != null) {
            settle(controller.get());
            controller.pause().stop().destroy();
        }
    }

    /** Lets posted work and network answers land until the visible texts stop changing (10 s at most). */
    public static void settle(Activity screen) throws InterruptedException {
        List<String> texts = null;
        int still = 0;
        for (long end = System.currentTimeMillis() + 10000; still < 5 && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = texts(screen.getWindow().getDecorView(), new ArrayList<String>());
            still = now.equals(texts) ? still + 1 : 0;
            texts = now;
        }
    }

    public static List<String> texts(View view, List<String> out) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static void print(Activity screen) {
        String section = "";
        if (screen instanceof NavigationActivity)
            section = " / " + ((NavigationActivity) screen).getSupportFragmentManager().findFragmentById(R.id.root).getClass().getSimpleName();
        System.out.println("== " + screen.getClass().getSimpleName() + section);
        for (String text : texts(screen.getWindow().getDecorView(), new ArrayList<String>()))
            System.out.println("   " + text.replace('\n', ' '));
    }
}
