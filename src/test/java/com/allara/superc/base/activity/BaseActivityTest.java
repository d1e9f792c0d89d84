/*
 * Tests two behaviours that the app's screens get from BaseActivity, each against a fully started
 * screen under Robolectric. The first test returns a navigation screen from the background and
 * expects the store, config and token-refresh update services to start. The second sends the
 * update-app local broadcast to the splash screen and expects a dialog that back does not dismiss.
 * Each test stores its controller so that the @After step can settle the screen and destroy it
 * before the next test broadcasts.
 */
package com.allara.superc.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.allara.superc.StartApp;
import com.allara.superc.TestServer;
import com.allara.superc.feature.SplashActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.service.update.ConfigUpdateService;
import com.allara.superc.service.update.RefreshTokenService;
import com.allara.superc.service.update.StoresUpdateService;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The screen the current test started; it stays null if none was started, and StartApp.close
     * then does nothing.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void close() throws InterruptedException {
        StartApp.close(controller);
    }

    @Test
    public void backFromTheBackgroundStartsTheUpdateServices() throws Exception {
        // As in a new process: earlier tests' screens leave these static flags behind.
        BaseActivity.windowFocused = false;
        // Both flags are static, so they are reset here before the screen starts.
        BaseActivity.backPressed = false;
        // The server must run before the screen builds its network services. chooseStore(1) loads
        // the config and stores and selects store 1, so the navigation screen opens without the
        // store choice.
        TestServer.start();
        StartApp.chooseStore(1);
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        // Lets the screen's start-up requests and posted work finish first, so the service queue
        // drained below holds only start-up services.
        StartApp.settle(controller.get());
        // Only the services started on the return count.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }

        // Pausing and stopping, then starting and resuming, plays leaving the app and coming back.
        // Only the services started by this return are collected.
        controller.pause().stop().start().resume();
        Set<String> started = new HashSet<>();
        Intent service;
        // Implicit service intents with no component are skipped; the rest are kept by class name.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (service.getComponent() != null)
                started.add(service.getComponent().getClassName());
        // The set of names is the failure message, so a missing service shows what did start
        // instead.
        assertTrue(started.toString(), started.contains(StoresUpdateService.class.getName())
                && started.contains(ConfigUpdateService.class.getName()) && started.contains(RefreshTokenService.class.getName()));
    }

    @Test
    public void updateAppBroadcastShowsADialogThatStays() {
        // The splash waiting for a config update is a started screen like any other.
        controller = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("update_config", true)).setup();
        Activity splash = controller.get();
        // The action string must match the one the base activity registers for.
        LocalBroadcastManager.getInstance(splash).sendBroadcast(new Intent("broadcastUpdateApp"));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is identified by its title in the appcompat alert title view.
        assertEquals(splash.getString(R.string.update_dialog_title),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Back is passed straight to the dialog; it is still showing afterwards, so back cannot
        // dismiss it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
