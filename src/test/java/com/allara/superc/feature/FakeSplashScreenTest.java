/*
 * Checks the restart path of FakeSplashScreen. When opened with the update-config extra, it marks
 * the splash as shown and starts ConfigUpdateService with broadcasting on. It stays open until 800
 * ms of main-looper time have passed, then starts the navigation screen on section 0 and finishes.
 */
package com.allara.superc.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.service.update.ConfigUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.shared.core.base.state.AppState;

/**
 * A bare Application keeps the app's own start-up work out of the started-service queue examined
 * below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FakeSplashScreenTest {

    /**
     * Opened as restartApp opens it (restartApp itself then ends the process): the config update
     * starts, and navigation opens 800 ms later.
     */
    @Test
    public void restartUpdatesTheConfigThenOpensNavigation() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FakeSplashScreen.class).setAction(Intent.ACTION_CONFIGURATION_CHANGED)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(FakeSplashScreen.updateConfigExtra, true);
        FakeSplashScreen splash = Robolectric.buildActivity(FakeSplashScreen.class, intent).setup().get();
        // The shared app state is flagged as soon as the screen is created.
        assertTrue(AppState.splashShown);
        boolean configUpdate = false;
        // Every started service is drained. The flag turns true if any one of them is
        // ConfigUpdateService carrying sendBroadcast=true; intents without a component are skipped
        // by the null check.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
            configUpdate |= service.getComponent() != null && service.getComponent().getClassName().equals(ConfigUpdateService.class.getName())
                    && service.getBooleanExtra("sendBroadcast", false);
        assertTrue(configUpdate);
        // Immediately after creation the screen is still waiting.
        assertFalse(splash.isFinishing());

        // Advancing the looper clock by exactly 800 ms runs the delayed step that opens
        // navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default tells an absent extra from the required 0.
        assertEquals(0, next.getIntExtra("notificationSection", -1));
        assertTrue(splash.isFinishing());
    }
}
