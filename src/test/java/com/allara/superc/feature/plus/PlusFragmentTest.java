/*
 * Checks the plus tab shown in the navigation activity: the version label, the notification
 * switch, rows that open sign-in or profile, the store locator, the tutorial and the config web
 * pages, the web page screen itself, and the language dialog. The shadow on SplashActivity
 * replaces restartForConfigUpdate and only records its update flag, which chooseLanguage resets to
 * null before each choice. assertTexts then opens the tab again to read the labels in the new
 * language.
 */
package com.allara.superc.feature.plus;

import static com.allara.superc.feature.account.AccountTest.click;
import static com.allara.superc.feature.account.AccountTest.idle;
import static com.allara.superc.feature.account.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allara.superc.feature.SplashActivity;
import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.account.ProfileActivity;
import com.allara.superc.feature.account.SignInActivity;
import com.allara.superc.feature.grocery_list.GroceryListTutorialActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.store.StoreActivity;
import com.allara.superc.model.Config;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.evretec.PushTestServer;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plus tab as NavigationActivity shows it. The language choice restarts the app, which ends
 * the process: a shadow of SplashActivity records the restart instead.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class, shadows = PlusFragmentTest.ShadowSplashActivity.class)
public class PlusFragmentTest {

    @Implements(SplashActivity.class)
    public static class ShadowSplashActivity {
        /**
         * Boolean rather than boolean, so null means restartForConfigUpdate was not called since
         * the last reset.
         */
        static Boolean restartUpdate;

        @Implementation
        protected static void restartForConfigUpdate(Context context, boolean update) {
            restartUpdate = update;
        }
    }

    private Application app;
    private AppPreferences preferences;
    private PushTestServer push;
    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        push = AccountTest.setUpApp();
        app = RuntimeEnvironment.getApplication();
        preferences = AppPreferences.getInstance(app);
    }

    private void openPlusTab() {
        Intent intent = new Intent(app, NavigationActivity.class).putExtra("notificationSection", NavigationItem.PLUS.getId());
        activity = open(NavigationActivity.class, intent);
    }

    @After
    public void tearDown() throws Exception {
        AccountTest.tearDownApp(push);
    }

    private Intent clickRow(int id) {
        click(activity, id);
        // Pops the activity started by this click, so each row click is checked on its own.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(int id, Class<?> screen) {
        assertEquals(screen.getName(), clickRow(id).getComponent().getClassName());
    }

    private void assertWebPage(int id, int title, String url) {
        Intent intent = clickRow(id);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getString(title), intent.getStringExtra("webTitle"));
        assertEquals(url, intent.getStringExtra("webUrl"));
    }

    @Test
    public void eachRowDoesItsJob() {
        openPlusTab();
        // The version row formats the version name with the environment's version suffix.
        assertEquals(app.getString(R.string.version, "1.1.3", preferences.getEnvironment().getVersionSuffix()),
                ((TextView) activity.findViewById(R.id.version)).getText().toString());

        boolean notifications = preferences.isNotificationEnabled();
        click(activity, R.id.notification_switch);
        // One click flips the stored notification setting, whatever it was at the start.
        assertEquals(!notifications, preferences.isNotificationEnabled());

        assertOpens(R.id.connection, SignInActivity.class);
        // Once signed in, the same connection row opens the profile instead of sign-in.
        preferences.setSignedIn("jo@example.com", "token");
        assertOpens(R.id.connection, ProfileActivity.class);
        assertOpens(R.id.store_locator, StoreActivity.class);
        assertOpens(R.id.tutorial, GroceryListTutorialActivity.class);

        Config config = AppConfig.getConfig();
        // Each web row starts WebViewActivity with its title string and the matching URL from the
        // loaded config.
        assertWebPage(R.id.information, R.string.information, config.getInformationUrl());
        assertWebPage(R.id.survey, R.string.survey, config.getSurveyUrl());
        assertWebPage(R.id.gift_card, R.string.gift_card, config.getGiftCardUrl());
        assertWebPage(R.id.license, R.string.license, config.getLegalUrl());
    }

    @Test
    public void theWebPageLoadsItsUrl() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("webTitle", "Legal").putExtra("webUrl", AppConfig.getConfig().getLegalUrl());
        WebViewActivity page = open(WebViewActivity.class, intent);
        // The web view loads the URL from the extra, and the action bar shows the title extra.
        assertEquals(AppConfig.getConfig().getLegalUrl(), shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("Legal", page.getSupportActionBar().getTitle().toString());
    }

    private void chooseLanguage(int which) {
        ShadowSplashActivity.restartUpdate = null;
        click(activity, R.id.language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list item is clicked by position with a null view, and the looper is then drained;
        // position 0 gives French and 1 English, as the test below shows.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void languageSwitchRestartsWithANewConfig() {
        openPlusTab();
        preferences.setLanguage("en");
        preferences.setConfigUpdateTime("Mon, 01 Jan 2024 00:00:00 GMT");
        // Choosing the current language, English, leaves the flag null, so no restart is made.
        chooseLanguage(1);
        assertNull(ShadowSplashActivity.restartUpdate);

        // Switching to French clears the config update time and restarts with update true.
        chooseLanguage(0);
        assertEquals("fr", preferences.getLanguage());
        assertNull(preferences.getConfigUpdateTime());
        assertTrue(ShadowSplashActivity.restartUpdate);
        assertTexts("Liste", "Langue");

        chooseLanguage(1);
        assertEquals("en", preferences.getLanguage());
        assertTrue(ShadowSplashActivity.restartUpdate);
        // The restart only records its flag here, so the activity is not finishing.
        assertFalse(activity.isFinishing());
        assertTexts("List", "Language");
    }

    /** Opens the plus tab again, as the restart does, and reads a menu label and a row. */
    private void assertTexts(String menuLabel, String languageRow) {
        openPlusTab();
        ViewGroup grocery = activity.findViewById(R.id.navigation_grocery);
        // Child 1 of the grocery menu button is the TextView holding its label.
        assertEquals(menuLabel, ((TextView) grocery.getChildAt(1)).getText().toString());
        assertEquals(languageRow, ((TextView) activity.findViewById(R.id.language)).getText().toString());
    }
}
