/*
 * Lists coupons in a RecyclerView inside the navigation screen, with separate error and empty
 * states. The adapter is created once per attach and kept across view recreations. Local
 * broadcasts refresh the list from AppServices, show the error state on failure or clear the list
 * on sign-out. onResume sends a signed-out user to sign in once; if they return still signed out,
 * it navigates home. A signed-in user gets a list refresh, a coupon update service start and
 * possibly a notification prompt.
 */
package com.allara.superc.feature.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.feature.account.SignInActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.navigation.NavigationFragment;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.update.CouponUpdateService;
import com.allara.superc.utils.DialogUtils;
import com.allara.superc.utils.ErrorViewUtils;
import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.allara.viewutils.ui.DividerItemDecoration;
import com.metro.superc.R;

public class CouponFragment extends NavigationFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.coupon_error)
    LinearLayout couponError;
    @BindView(R.id.coupon_empty)
    LinearLayout couponEmpty;

    private CouponListAdapter adapter;
    /**
     * needsAdapter is set in onAttach and cleared in onViewCreated, so the adapter and its click
     * listener are built only once per attach.
     */
    private boolean needsAdapter;
    /**
     * signInShown tells the first resume while signed out, which opens sign-in, from the resume
     * after returning, which goes home.
     */
    private boolean signInShown;

    private BroadcastReceiver couponUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity indicator is updated first, since it can change even when the adapter
            // is null.
            if (getActivity() != null && getContext() != null) {
                ((NavigationActivity)getActivity()).updateIndicator();
            }
            if (adapter != null) {
                adapter.replaceAll(AppServices.getInstance().getCoupons());
                adapter.notifyDataSetChanged();
            }
            // An update that leaves no coupons clears the adapter, shows the empty message and
            // hides the list.
            if (adapter != null && adapter.isEmpty()) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                ErrorViewUtils.showErrorState(couponEmpty, R.string.coupon_empty_text, 0);
                if (list != null) list.setVisibility(View.INVISIBLE);
            }
        }
    };
    private BroadcastReceiver couponFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On failure the error state appears only if no coupons are listed; existing items
            // stay shown.
            if (adapter != null && adapter.isEmpty()) {
                ErrorViewUtils.showErrorState(couponError, R.string.coupon_error_text, 0);
                if (list != null) list.setVisibility(View.INVISIBLE);
            }
        }
    };
    private BroadcastReceiver signOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        needsAdapter = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (needsAdapter) {
            adapter = new CouponListAdapter(getContext());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener<Coupon>() {
                @Override
                public void onItemClick(View view, Coupon coupon, int position) {
                    if (coupon != null) CouponDetailActivity.start(getContext(), coupon, false);
                }
            });
        }
        // The list stays hidden until onNetworkAvailable runs while the fragment is resumed.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_big), true, true));
        list.setVisibility(View.INVISIBLE);  //Initially hidden
        needsAdapter = false;

        // These receivers are tied to the view and are unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(signOutReceiver,
                new IntentFilter("broadcastSignOut"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(couponUpdatedReceiver,
                new IntentFilter("broadcastCouponUpdated"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(couponFailedReceiver,
                new IntentFilter("broadcastCouponFailed"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(signOutReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(couponUpdatedReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(couponFailedReceiver);
    }

    /**
     * The prompt is only considered when app notifications are off and the foreground flag is set.
     * If coupon notifications are on and the popup count is below its limit, the dialog shows and
     * the count goes up. If coupon notifications are off, they are switched on and no dialog shows
     * on this pass.
     */
    private void showNotificationDialogIfDue() {
        if (!AppPreferences.getInstance(getContext()).isNotificationEnabled()) {
            if (AppPreferences.getInstance(getContext()).isForegroundNotificationEnabled()) {
                if (AppPreferences.getInstance(getContext()).isCouponNotificationEnabled()) {
                    if (AppPreferences.getInstance(getContext()).isPopupCountBelowLimit()) {
                        DialogUtils.showNotificationDialog(getContext());
                        AppPreferences.getInstance(getContext()).incrementPopupCount();
                        //reset flag to avoid dialog display on every coupon list resume
                        AppPreferences.getInstance(getContext()).setForegroundNotificationEnabled(false);
                    }
                } else {
                    AppPreferences.getInstance(getContext()).enableCouponNotification();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // signInShown is reset in both the signed-in and return-home branches, so a later sign-out
        // starts the cycle again.
        if (AppPreferences.getInstance(getContext()).isSignedIn()) {
            onNetworkAvailable();
            signInShown = false;
            showNotificationDialogIfDue();
        } else if (!signInShown) {
            SignInActivity.start(getContext());
            signInShown = true;
        } else if (getActivity() != null) {  //Navigate to home on return from sign in
            ((NavigationActivity)getActivity()).selectItem(NavigationItem.HOME);
            signInShown = false;
        }
    }

    @Override
    protected void onNetworkAvailable() {
        //Check if started
        if (!isResumed()) return;

        // This clears any error or empty state and shows the list before expired coupons are
        // pruned from the current items.
        couponError.setVisibility(View.GONE);
        couponEmpty.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        adapter.removeExpiredCoupons(adapter.getItems());
        // When pruning leaves nothing, the adapter is cleared; CouponUpdateService is then started
        // to fetch coupons again.
        if (adapter.isEmpty()) adapter.clear();
        adapter.notifyDataSetChanged();

        //Update coupons
        CouponUpdateService.start(getContext());
    }
}
