/*
 * Checks contest entry: a signed-in user's email is filled in, an unknown code shows the invalid
 * marker, and an accepted code clears the form; a signed-out user is sent to sign-in once and the
 * contest screen finishes. Setup and teardown go through AccountTest helpers, and the push test
 * server returned by setup is the one teardown takes back.
 */
package com.allara.superc.feature.plus;

import static com.allara.superc.feature.account.AccountTest.await;
import static com.allara.superc.feature.account.AccountTest.click;
import static com.allara.superc.feature.account.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.allara.superc.feature.account.AccountTest;
import com.allara.superc.feature.account.SignInActivity;
import com.evretec.PushTestServer;
import com.metro.superc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Contest entry against the stand-in server, whose valid codes are in stubs/server/data/server.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContestActivityTest {

    private Application app;
    private PushTestServer push;

    @Before
    public void setUp() throws Exception {
        // setUpApp returns the push server that tearDown must hand back.
        push = AccountTest.setUpApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AccountTest.tearDownApp(push);
    }

    @Test
    public void signedInUserEntersACode() throws Exception {
        // A new account is signed in, and the test waits for sign-in to finish before the contest
        // screen opens so the email is there to fill in.
        String email = AccountTest.newAccount("first123");
        final SignInActivity signIn = AccountTest.signIn(email, "first123");
        await(() -> signIn.isFinishing());

        ContestActivity activity = open(ContestActivity.class);
        final EditText emailEdit = activity.findViewById(R.id.email);
        final EditText code = activity.findViewById(R.id.code);
        assertEquals(email, emailEdit.getText().toString());
        final View codeInvalid = activity.findViewById(R.id.code_invalid);
        code.setText("NOPE");
        click(activity, R.id.send);
        // await polls because the code check answers asynchronously.
        await(() -> codeInvalid.getVisibility() == View.VISIBLE);

        code.setText("WIN100");
        click(activity, R.id.send);
        // A new send hides the invalid marker at once, before the answer arrives.
        assertEquals(View.INVISIBLE, codeInvalid.getVisibility());
        // An accepted code clears both the code and the email fields, and the marker stays hidden.
        await(() -> code.getText().length() == 0);
        assertEquals(0, emailEdit.getText().length());
        assertEquals(View.INVISIBLE, codeInvalid.getVisibility());
    }

    @Test
    public void signedOutUserIsSentToSignInOnce() {
        ActivityController<ContestActivity> controller = AccountTest.start(ContestActivity.class, new Intent(app, ContestActivity.class));
        assertEquals(SignInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A pause and resume start nothing more: the sign-in screen is started once and the
        // contest screen finishes.
        controller.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }
}
