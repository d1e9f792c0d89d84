/*
 * Tests the coupon summary screen in two states. Signed out, it shows the sign-in prompt, whose
 * button opens sign-in with the onboarding flag off. Signed in, with the server's coupon list
 * stored and one coupon clipped, it shows the card code from GET me and the clipped and
 * still-available discounts. It also shows a total that arrives later from the server, and its
 * tutorial button opens a dialog.
 */
package com.allara.superc.feature.coupon.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.TestServer;
import com.allara.superc.feature.account.signin.AccountScreens;
import com.allara.superc.feature.account.signin.SignInActivity;
import com.allara.superc.model.Coupon;
import com.allara.superc.service.UpdateTests;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.utils.BarcodeUtils;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SummaryActivityTest {

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 20 seconds, running the main looper between checks. The
        // condition is tried first, so one that is already true returns at once.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ActivityController<SummaryActivity> open(Application app) {
        // The starter only queues an intent on the application; the activity is built from that
        // intent.
        SummaryActivity.start(app);
        return Robolectric.buildActivity(SummaryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static String text(SummaryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signed out: the sign-in prompt. Signed in: the card that GET me gives, the clipped coupons'
     * discount and the server's total.
     */
    @Test
    public void signInPromptThenCardAndDiscount() throws Exception {
        Application app = UpdateTests.reset(TestServer.start());
        SummaryActivity signedOut = open(app).get();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.login_container).getVisibility());
        // Signed out, the login panel shows and the barcode panel is removed from the layout.
        assertEquals(View.GONE, signedOut.findViewById(R.id.barcode_code_container).getVisibility());
        signedOut.findViewById(R.id.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The default here is true, so the check passes only if the intent carries the flag set to
        // false.
        assertFalse(signIn.getBooleanExtra(SignInActivity.FROM_ON_BOARDING, true));

        AccountScreens.signedIn("first123");
        // Stores the server's whole list, then clips the first coupon that the app's data service
        // returns.
        AppServices.getCouponDao().insertInTx(ApiClientFactory.getCouponService(app).getCouponList().execute().body());
        Coupon yogurt = AppServices.getInstance().getCoupons().get(0);
        AppConfig.addCoupon(app, yogurt);

        final ActivityController<SummaryActivity> loading = open(app);
        // The card code is filled when GET me answers. The same controller's activity is read
        // again on each poll.
        await(() -> BarcodeUtils.withCheckDigit("4012345").equals(text(loading.get(), R.id.card_code)));
        final SummaryActivity summary = loading.get();
        assertEquals(View.GONE, summary.findViewById(R.id.login_container).getVisibility());
        // These two texts are checked straight after the card code, while the total is awaited on
        // its own.
        assertEquals("1 coupon clipped, worth $1", text(summary, R.id.already_clip_info));
        assertEquals("$3.50 in coupons still available", text(summary, R.id.available_clip_info));
        // The total comes from a separate server answer and can arrive after the card code.
        await(() -> "$3".equals(text(summary, R.id.total_amount)));

        summary.findViewById(R.id.see_tutorial_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must contain the tutorial text view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tutorial_text));
    }
}
