/*
 * Hosts the app's sections behind a five-button bottom menu. Each section is a NavigationFragment
 * kept in the fragment manager under the section's toString tag. selectItem detaches the previous
 * section's fragment, attaches or creates the new one, and updates the title, logo, options menu,
 * menu icons and analytics screen name. The first section comes from saved state if present,
 * otherwise from the "notificationSection" extra. A top label shows offline status, and while it
 * does a connectivity receiver is registered; offlineLabelShown tracks that registration so
 * onResume, the receiver and onDestroy unregister it exactly once. The same label also shows a
 * one-time coupon tutorial.
 */
package com.allara.superc.feature.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.databinding.ActivityNavigationBinding;
import com.allara.superc.feature.coupon.BaseCouponActivity;
import com.allara.superc.feature.flyer.FlyerFragment;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.KeyboardUtils;
import com.allara.superc.utils.NetworkUtils;
import com.metro.superc.R;

import java.util.List;

public class NavigationActivity extends BaseCouponActivity {

    /**
     * When a request with this code returns RESULT_OK, onActivityResult switches to the coupon
     * section.
     */
    public static final int REQUEST_COUPON_ID = 101;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, NavigationActivity.class));
    }

    /**
     * The extra is read in onCreate only when there is no saved state, and is mapped through
     * NavigationItem.findById.
     */
    public static void startWithSection(Context ctx, int sectionId) {
        Intent intent = new Intent(ctx, NavigationActivity.class);
        intent.putExtra("notificationSection", sectionId);
        ctx.startActivity(intent);
    }

    @BindView(R.id.label)
    FrameLayout labelLayout;
    @BindView(R.id.label_text)
    TextView labelText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.logo)
    View logo;
    @BindViews({
            R.id.navigation_home,
            R.id.navigation_flyer,
            R.id.navigation_coupon,
            R.id.navigation_plus,
            R.id.navigation_grocery
    })
    List<View> menuViews;

    /**
     * Supplies the root view used to hide the keyboard on every section switch.
     */
    private ActivityNavigationBinding binding;

    /**
     * Saved in onSaveInstanceState and compared against menu view tags to ignore taps on the
     * current section.
     */
    private NavigationItem selectedItem;
    private NavigationFragment currentFragment;

    /**
     * True exactly while connectivityReceiver is registered. It is cleared before each unregister
     * so the receiver is never unregistered twice.
     */
    private boolean offlineLabelShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation);
        binding.executePendingBindings();

        setSupportActionBar(toolbar);

        // Without the extra, the activity opens on HOME.
        int sectionId = getIntent().getIntExtra("notificationSection", NavigationItem.HOME.getId());
        // Saved state wins over the extra, so recreating the activity keeps the section the user
        // was on instead of returning to the notification's section.
        NavigationItem section = (savedInstanceState != null)
                ? (NavigationItem) savedInstanceState.getSerializable("activeItem")
                : NavigationItem.findById(sectionId);

        selectItem(section);

        // The label appears only when both network checks report no connection.
        if (!NetworkUtils.isOnline(this) && !NetworkUtils.hasConnection())
            showOfflineLabel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles connectivity that returned while the activity was not resumed: hide the label
        // and stop listening.
        if (offlineLabelShown && NetworkUtils.isOnline(this)) {
            offlineLabelShown = false;
            labelLayout.setVisibility(View.INVISIBLE);
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connectivity receiver is registered exactly while the offline label is shown.
        if (offlineLabelShown)
            unregisterReceiver(connectivityReceiver);
    }

    protected void showOfflineLabel() {
        // Only sections whose indicator is visible show the offline label. For other sections
        // nothing is shown and no receiver is registered.
        if (selectedItem != null && selectedItem.isIndicatorVisible()) {
            offlineLabelShown = true;
            labelLayout.setVisibility(View.VISIBLE);
            labelText.setText(R.string.offline_label_text);

            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // A refresh made while offline brings the offline label back up.
        if (!NetworkUtils.isOnline(this))
            showOfflineLabel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("activeItem", selectedItem);
    }

    @OnClick({R.id.navigation_home, R.id.navigation_flyer, R.id.navigation_coupon, R.id.navigation_plus, R.id.navigation_grocery})
    public void onMenuClick(View v) {
        // Only views tagged with a NavigationItem other than the current one cause a switch.
        if (v.getTag() instanceof NavigationItem && v.getTag() != selectedItem)
            selectItem((NavigationItem) v.getTag());
    }

    public void selectItem(NavigationItem item) {
        KeyboardUtils.hide(binding.getRoot());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Detaching leaves the old fragment in the manager, so reselecting its section finds it by
        // tag and reattaches it instead of creating a new one.
        if (selectedItem != null) {
            Fragment fragment = findFragment(selectedItem.toString());
            if (fragment != null)
                fragmentTransaction.detach(fragment);
        }

        // Assigned before menuAction runs, so the highlight and icons follow the new section.
        selectedItem = item;

        // The FLYER section leaves the title as it is. Sections that show the logo get a null
        // title, the rest their name string.
        if (item != NavigationItem.FLYER)
            setTitle(!item.isLogoVisible() ? getString(item.getName()) : null);
        logo.setVisibility(item.isLogoVisible() ? View.VISIBLE : View.GONE);
        // menuEnabled is a field of the base activity. supportInvalidateOptionsMenu rebuilds the
        // options menu so the change takes effect.
        menuEnabled = item.isIndicatorVisible();
        supportInvalidateOptionsMenu();

        ButterKnife.apply(menuViews, menuAction);

        // While offline, the label stays visible on HOME only and is kept hidden in other
        // sections.
        if (offlineLabelShown)
            labelLayout.setVisibility(item == NavigationItem.HOME ? View.VISIBLE : View.INVISIBLE);

        currentFragment = (NavigationFragment) findFragment(item.toString());
        if (currentFragment != null)
            fragmentTransaction.attach(currentFragment);
        else {
            // newInstance needs an accessible no-argument constructor. On failure the error is
            // logged and no fragment is added.
            try {
                currentFragment = (NavigationFragment) item.getNavigationClass().newInstance();
                fragmentTransaction.add(R.id.root, currentFragment, item.toString());
            } catch (Exception ex) {
                Log.e("NavigationActivity", String.format(
                        "Fragment class '%s' not instanciable!",
                        item.getNavigationClass().getSimpleName()), ex);
            }
        }
        // commitAllowingStateLoss lets a switch happen after the state was saved, for example from
        // a posted result handler, without throwing. The cost is that this transaction may not be
        // kept in saved state.
        fragmentTransaction.commitAllowingStateLoss();

        // For the flyer section the screen name gets a "_next" suffix when the flyer fragment
        // reports isNext.
        if (item != NavigationItem.FLYER)
            AnalyticsHelper.sendScreenName(this, currentFragment.getClass().getSimpleName());
        else {
            AnalyticsHelper.sendScreenName(this,
                    currentFragment.getClass().getSimpleName() + (((FlyerFragment) currentFragment).isNext() ? "_next" : ""));
        }
    }

    @Override
    protected void onCouponAdded() {
        super.onCouponAdded();

        // The tutorial label shows only once: the preference is marked done right away, then the
        // label slides back up and hides after 5000 ms. While offline the label keeps the offline
        // text and the tutorial waits.
        if (!offlineLabelShown && AppPreferences.getInstance(this).isCouponTutorialPending()) {
            labelText.setText(R.string.coupon_tutorial_text);
            labelLayout.setVisibility(View.VISIBLE);
            // The label starts one full height above its place and fully transparent, then slides
            // down while fading in.
            labelLayout.setTranslationY(-labelLayout.getHeight());
            labelLayout.setAlpha(0);
            labelLayout.animate().translationY(0).alpha(1);

            // Marked done before the hide runs, so another coupon added within the 5000 ms does
            // not replay the tutorial.
            AppPreferences.getInstance(this).markCouponTutorialDone();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // labelLayout can be null by then if the view bindings were cleared while the
                    // runnable waited.
                    if (labelLayout != null) {
                        final ViewPropertyAnimator animator = labelLayout.animate()
                                .translationY(-labelLayout
                                .getHeight()).alpha(0);
                        // Hides the label only after it has slid out. The listener is then removed
                        // because the view reuses one animator, and a later animate() would
                        // otherwise run this hide again.
                        animator.setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                labelLayout.setVisibility(View.INVISIBLE);
                                animator.setListener(null);
                            }
                        });
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from HOME. From any other section it returns to HOME.
        if (selectedItem == NavigationItem.HOME)
            super.onBackPressed();
        else
            selectItem(NavigationItem.HOME);
    }

    /**
     * Applied to each menu view in turn. It marks a view selected when its tag equals selectedItem
     * and swaps the icon to the matching drawable.
     */
    private ButterKnife.Action<View> menuAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(@NonNull View view, int index) {
            if (view.getTag() instanceof NavigationItem) {
                NavigationItem item = (NavigationItem) view.getTag();
                view.setSelected(item == selectedItem);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(
                        view.isSelected() ? item.getSelectedDrawable() : item.getDrawable());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_COUPON_ID:
                if (resultCode == RESULT_OK)
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            selectItem(NavigationItem.COUPON);
                        }
                    });
                break;
        }

        // Called for every request code, so the base coupon activity still sees results it handles
        // itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Once connectivity is back, clears the flag and hides the label, tells the current section
     * fragment, then unregisters itself.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isOnline(NavigationActivity.this)) {
                offlineLabelShown = false;
                labelLayout.setVisibility(View.INVISIBLE);
                currentFragment.onNetworkAvailable();
                unregisterReceiver(connectivityReceiver);
            }
        }
    };
}
