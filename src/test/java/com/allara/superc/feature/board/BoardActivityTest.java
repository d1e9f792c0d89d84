/*
 * Drives the onboarding screen through Robolectric. It is started with its own launch helper from
 * the application context, so the test takes the resulting intent and builds the activity from it.
 * It then checks that the pager and its dot tabs agree on three pages, and follows each button to
 * the screen that button starts.
 */
package com.allara.superc.feature.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.allara.superc.feature.account.signin.SignInActivity;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardActivityTest {

    /** Three pages with their dots; sign-in and create account open the sign-in, skip the store choice. */
    @Test
    public void pagesThenSignInOrSkip() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, launch only records a started intent. The next line collects it so
        // that the activity is built with whatever extras launch put in.
        BoardActivity.launch(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        BoardActivity board = Robolectric.buildActivity(BoardActivity.class, started).setup().get();

        assertEquals(3, ((ViewPager) board.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) board.findViewById(R.id.tab)).getTabCount());

        for (int id : new int[] {R.id.login, R.id.create_account}) {
            board.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
            Intent signIn = shadowOf(app).getNextStartedActivity();
            assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
            // The default passed here is false, so the check passes only when the intent carries
            // the flag set to true.
            assertTrue(signIn.getBooleanExtra(SignInActivity.FROM_ON_BOARDING, false));
        }
        // Skipping must start the store choice and also finish the onboarding screen.
        board.findViewById(R.id.skip_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseStoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(board.isFinishing());
    }
}
