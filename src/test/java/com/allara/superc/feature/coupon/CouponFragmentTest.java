/*
 * Tests the coupon tab inside NavigationActivity, opened through the notification section extra.
 * After an update from the test server, the list holds the valid coupons in order, and a row opens
 * the detail screen with its coupon. Clip buttons move the clipped badge up and down. Signed out,
 * the tab starts sign-in and falls back to the home tab on return. A failure broadcast with an
 * empty list shows the error view.
 */
package com.allara.superc.feature.coupon;

import static com.allara.superc.feature.coupon.CouponTestSupport.idle;
import static com.allara.superc.feature.coupon.CouponTestSupport.runCouponUpdate;
import static com.allara.superc.feature.coupon.CouponTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allara.superc.StartApp;
import com.allara.superc.feature.account.SignInActivity;
import com.allara.superc.feature.home.HomeFragment;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.NavigationItem;
import com.metro.superc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    private static ActivityController<NavigationActivity> openCouponTab(Application app) {
        // The extra holds the navigation item's id, which chooses the tab the activity opens on.
        Intent intent = new Intent(app, NavigationActivity.class)
                .putExtra("notificationSection", NavigationItem.COUPON.getId());
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        // Runs the work queued on the main looper while the tab's fragment was added.
        idle();
        return controller;
    }

    private static RecyclerView laidOutList(NavigationActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // RecyclerView makes no row views until it is measured and laid out. A fixed 1080 x 1920
        // frame lets findViewHolderForAdapterPosition return holders for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Throws NullPointerException when the position has no laid-out view holder.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheServersCouponsWithoutExpiredOrSoldOutOnes() throws Exception {
        Application app = start(true);
        NavigationActivity activity = openCouponTab(app).get();
        // The update runs after the tab is open, so the list is filled by the update rather than
        // at creation.
        runCouponUpdate(app);

        RecyclerView list = laidOutList(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<Long> ids = new ArrayList<>();
        for (Coupon coupon : ((CouponListAdapter) list.getAdapter()).getItems()) ids.add(coupon.getId());
        // On the stand-in server 304 is expired and 305 sold out.
        assertEquals("[301, 302, 303]", ids.toString());
        assertEquals("$1 off yogurt", ((TextView) row(list, 0, R.id.item_name)).getText().toString());

        // Clicking the row starts the detail screen with the coupon as a parcelable extra under
        // "coupon".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(301, ((Coupon) detail.getParcelableExtra("coupon")).getId());
    }

    @Test
    public void clipAndUnclipUpdateTheBadge() throws Exception {
        Application app = start(true);
        NavigationActivity activity = openCouponTab(app).get();
        runCouponUpdate(app);
        RecyclerView list = laidOutList(activity);

        // Clips the first two rows. Each lookup fetches the row afresh from the list.
        row(list, 0, R.id.item_clip).performClick();
        row(list, 1, R.id.item_clip).performClick();
        TextView count = activity.clippedIndicator.findViewById(R.id.count);
        assertEquals("2", count.getText().toString());
        // The clip button of a clipped row is marked selected.
        assertTrue(row(list, 1, R.id.item_clip).isSelected());

        // A second click on the first row unclips it, so the badge drops from 2 to 1.
        row(list, 0, R.id.item_clip).performClick();
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void signedOutOpensSignInThenReturnsHome() throws Exception {
        ActivityController<NavigationActivity> controller = openCouponTab(start(false));
        assertEquals(SignInActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming acts out a return from sign-in without signing in; the tab then
        // gives way to the home fragment.
        controller.pause().resume();
        idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(NavigationItem.HOME.toString()) instanceof HomeFragment);
        // The home tab's requests answer here, not in the next test.
        StartApp.settle(controller.get());
    }

    @Test
    public void failedUpdateWithNothingListedShowsTheError() throws Exception {
        NavigationActivity activity = openCouponTab(start(true)).get();
        // No update has run, so nothing is listed when the failure broadcast arrives through the
        // local manager.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("broadcastCouponFailed"));
        idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.coupon_error).getVisibility());
        // The list is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list).getVisibility());
    }
}
