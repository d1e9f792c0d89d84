/*
 * Builds the home screen's three sections: a banner carousel with page dots, the priced first-page
 * products of the store's current flyer, and the coupons of a signed-in user. Each resume runs
 * onNetworkAvailable, which starts the banner and flyer requests and refreshes coupons. Banners
 * and flyers return through Retrofit callbacks, while coupon results arrive as local broadcasts
 * handled by three receivers. The adapters are created once per attach and reattached to each new
 * view, so their contents outlive a view rebuild. Receivers are registered when the view is
 * created and removed when it is destroyed.
 */
package com.allara.superc.feature.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.feature.account.ConnectionActivity;
import com.allara.superc.feature.coupon.CouponDetailActivity;
import com.allara.superc.feature.flyer.FlyerProductDetailActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.navigation.NavigationFragment;
import com.allara.superc.model.Banner;
import com.allara.superc.model.Coupon;
import com.allara.superc.model.Flyer;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.service.update.CouponUpdateService;
import com.allara.superc.ui.PaginationIndicator;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.ErrorViewUtils;
import com.allara.viewutils.ViewUtils;
import com.allara.viewutils.listener.BasePagerAdapter;
import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.allara.viewutils.ui.DividerItemDecoration;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends NavigationFragment {

    @BindView(R.id.nested_scrollview) NestedScrollView nestedScrollView;
    @BindView(R.id.coupon_error) LinearLayout couponError;
    @BindView(R.id.coupon_empty) LinearLayout couponEmpty;
    @BindView(R.id.layout_connection) LinearLayout connectionLayout;
    @BindView(R.id.button_connection) View buttonConnection;
    @BindView(R.id.recycler_coupons) RecyclerView recyclerCoupons;
    @BindView(R.id.button_coupons) TextView buttonCoupons;
    @BindView(R.id.recycler_flyer) RecyclerView recyclerFlyer;
    @BindView(R.id.week_text) TextView weekText;
    @BindView(R.id.flyer_error) LinearLayout flyerError;
    @BindView(R.id.flyer_empty) LinearLayout flyerEmpty;
    @BindView(R.id.indicators_container) LinearLayout indicatorsContainer;
    @BindView(R.id.banner_container) View bannerContainer;
    @BindView(R.id.view_pager) ViewPager viewPager;

    /**
     * True from onAttach until the first onViewCreated finishes, so the adapters and their click
     * listeners are built once per attach and kept when only the view is recreated.
     */
    private boolean needsSetup;
    /**
     * Holds the last banner page the user selected; loadBanners reapplies it to the dots after
     * each reload. It changes only while dots are shown.
     */
    private int currentPage;
    private BannerPagerAdapter bannerAdapter;
    private ProductHomeAdapter productAdapter;
    private CouponHomeAdapter couponAdapter;

    /**
     * Handles a finished coupon refresh: it updates the navigation indicator, swaps in the coupons
     * held by AppServices, and switches to the empty state when none are left.
     */
    private BroadcastReceiver couponUpdatedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && getContext() != null) {
                ((NavigationActivity) getActivity()).updateIndicator();
            }

            if (couponAdapter != null) {
                // replaceAll takes the whole new set, so coupons that vanished from the refreshed
                // data also leave the list.
                couponAdapter.replaceAll(AppServices.getInstance().getCoupons());
                couponAdapter.notifyDataSetChanged();
            }

            // When the refresh leaves nothing, the empty message takes over. The list is hidden
            // with INVISIBLE rather than GONE, so it keeps its place in the layout.
            if (couponAdapter != null && couponAdapter.isEmpty()) {
                couponAdapter.clear();
                couponAdapter.notifyDataSetChanged();
                ErrorViewUtils.showErrorState(couponEmpty, R.string.coupon_empty_text, 0);
                if (recyclerCoupons != null) {
                    recyclerCoupons.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * A failed refresh shows the error view only while isPlaceholderVisible() is true; otherwise
     * the coupons already on screen stay as they are.
     */
    private BroadcastReceiver couponFailedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (couponAdapter != null && couponAdapter.isPlaceholderVisible()) {
                ErrorViewUtils.showErrorState(couponError, R.string.coupon_error_text, 0);
                if (recyclerCoupons != null) {
                    recyclerCoupons.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * On sign-out the coupon rows are emptied so the previous account's coupons are not left on
     * screen.
     */
    private BroadcastReceiver signOutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (couponAdapter != null) {
                couponAdapter.clear();
                couponAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Marks that this attach needs a fresh set of adapters.
        needsSetup = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skipped on a view rebuild within the same attach, which keeps the banners, products and
        // coupons already loaded in the existing adapters.
        if (needsSetup) {
            bannerAdapter = new BannerPagerAdapter(getContext());
            bannerAdapter.setOnItemClickListener(new BasePagerAdapter.ItemClickListener<Banner>() {

                @Override
                public void onItemClick(View view, Banner item, int position) {
                    // Each click handler ignores a null item, so a row without data opens nothing.
                    if (item != null) {
                        item.openRelevantUrl(getContext());
                    }
                }
            });
            productAdapter = new ProductHomeAdapter(getContext());
            productAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener<FlyerProduct>() {

                @Override
                public void onItemClick(View view, FlyerProduct item, int position) {
                    if (item != null) {
                        FlyerProductDetailActivity.start(getContext(), item);
                    }
                }
            });
            couponAdapter = new CouponHomeAdapter(getContext());
            couponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener<Coupon>() {

                @Override
                public void onItemClick(View view, Coupon item, int position) {
                    if (item != null) {
                        CouponDetailActivity.start(getContext(), item, true);
                    }
                }
            });
        }

        // Runs on every view creation, because each new ViewPager starts without an adapter.
        viewPager.setAdapter(bannerAdapter);

        // The container's width is known only after layout, so the height is set then. A width of
        // 1000 px gives 316 px, because the int cast truncates 316.4251.
        ViewUtils.runAfterLayout(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.getLayoutParams().height = (int) (bannerContainer.getWidth() * 0.3164251F);
                }
            }
        }, bannerContainer);

        recyclerFlyer.setHasFixedSize(true);
        recyclerFlyer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerFlyer.setAdapter(productAdapter);
        // Each new RecyclerView gets its own decoration; the adapters carry over between views,
        // but the views do not.
        recyclerFlyer.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getDrawable(getContext(), R.drawable.divider_big_horizontal), true, true));

        recyclerCoupons.setHasFixedSize(true);
        recyclerCoupons.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerCoupons.setAdapter(couponAdapter);
        recyclerCoupons.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getDrawable(getContext(), R.drawable.divider_big_horizontal), true, true));

        // Cleared only after the views are wired, so a later rebuild reuses these adapters.
        needsSetup = false;

        // The action strings must match the ones the senders broadcast. Each receiver registered
        // here is unregistered in onDestroyView, so a rebuilt view does not register it twice.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(signOutReceiver, new IntentFilter("broadcastSignOut"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(couponUpdatedReceiver, new IntentFilter("broadcastCouponUpdated"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(couponFailedReceiver, new IntentFilter("broadcastCouponFailed"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(signOutReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(couponUpdatedReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(couponFailedReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the foreground reloads all three sections.
        onNetworkAvailable();
    }

    @Override
    protected void onNetworkAvailable() {
        // Calls made while the fragment is not resumed are dropped; onResume calls this again, so
        // the refresh still happens.
        if (isResumed()) {
            // Signed-out users see the connection prompt instead of the coupons button, and
            // signed-in users see the reverse.
            connectionLayout.setVisibility(AppPreferences.getInstance(getContext()).isSignedIn() ? View.GONE : View.VISIBLE);
            buttonCoupons.setVisibility(AppPreferences.getInstance(getContext()).isSignedIn() ? View.VISIBLE : View.GONE);

            ViewUtils.runAfterLayout(new Runnable() {
                @Override
                public void run() {
                    loadBanners();
                }
            }, bannerContainer);

            loadFlyers();

            if (AppPreferences.getInstance(getContext()).isSignedIn()) {
                loadCoupons();
            } else {
                // GONE takes the coupon list out of the layout for signed-out users.
                recyclerCoupons.setVisibility(View.GONE);
            }
        }
    }

    private void loadBanners() {
        // Retrofit delivers these callbacks on the Android main thread, so they may touch views
        // directly.
        ApiClientFactory.getSuperCService(getContext()).getBanner().enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                if (response.isSuccessful()) {
                    // A null body is treated as an empty list, which empties the carousel and
                    // leaves no dots.
                    List<Banner> banners = filterRelevantBanners(response.body() != null ? response.body() : new ArrayList<Banner>());
                    if (bannerAdapter != null) {
                        bannerAdapter.replaceAll(banners);
                        bannerAdapter.notifyDataSetChanged();
                    }
                    // currentPage is reapplied after the reload; if the new list is shorter than
                    // that index, no dot ends up selected.
                    updateIndicators(currentPage);
                } else {
                    // A non-success status is routed to onFailure, which only logs it; the
                    // carousel keeps its previous banners.
                    onFailure(call, new Exception(response.errorBody().toString()));
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
                Log.e("Home Fragment", "Super C API Fail", t);
            }
        });
    }

    /**
     * Removes entries in place through the iterator, which avoids ConcurrentModificationException,
     * and returns the same list. Of three banners where one has no relevant media for this
     * context, two are kept.
     */
    private List<Banner> filterRelevantBanners(List<Banner> banners) {
        for (Iterator<Banner> iterator = banners.iterator(); iterator.hasNext(); ) {
            Banner next = iterator.next();
            if (next.getRelevantMedia(getContext()) == null) {
                iterator.remove();
            }
        }
        return banners;
    }

    /**
     * Rebuilds the dots from scratch. With 4 banners it adds four dots and selects the one at
     * index; with 0 or 1 banner the container stays empty.
     */
    private void updateIndicators(int index) {
        if (indicatorsContainer != null) {
            indicatorsContainer.removeAllViews();
            if (bannerAdapter.getCount() > 1) { // show indicators if more than 1 page
                for (int i = 0; i < bannerAdapter.getCount(); i++) {
                    indicatorsContainer.addView(new PaginationIndicator(getContext()));
                }
                selectIndicator(index);
            }
        }
    }

    /**
     * Expects the container to hold one PaginationIndicator per banner, as updateIndicators builds
     * it, and marks only the dot at index as selected.
     */
    private void selectIndicator(int index) {
        for (int i = 0; i < bannerAdapter.getCount(); i++) {
            ((PaginationIndicator) indicatorsContainer.getChildAt(i)).stateSelected(i == index);
        }
    }

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int position) {
        // With no dots (one banner or none), the selection is neither shown nor remembered.
        if (indicatorsContainer.getChildCount() > 0) {
            selectIndicator(position);
            currentPage = position;
        }
    }

    @OnClick(R.id.button_flyer)
    public void openFlyer() {
        ((NavigationActivity) getActivity()).selectItem(NavigationItem.FLYER);
    }

    @OnClick(R.id.button_coupons)
    public void openCoupons() {
        ((NavigationActivity) getActivity()).selectItem(NavigationItem.COUPON);
    }

    @OnClick(R.id.button_connection)
    public void connect() {
        ConnectionActivity.start(getContext());
    }

    /**
     * Loads the flyer in two chained requests: first the store's flyer list, then the products of
     * the flyer valid now. Any empty result clears the product list and shows the empty message.
     */
    protected void loadFlyers() {
        // Both message views are hidden and the list is shown before the request, so an earlier
        // empty or error state does not linger.
        flyerEmpty.setVisibility(View.GONE);
        flyerError.setVisibility(View.GONE);
        recyclerFlyer.setVisibility(View.VISIBLE);

        ApiClientFactory.getFenrolorService()
                .getStoreFlyerList(
                        AppConfig.getStore(getContext()).getBranchCode(),
                        getString(R.string.api_locale),
                        AppConfig.getConfig().getFenrolorApiKey()
                )
                .enqueue(new Callback<List<Flyer>>() {
                    @Override
                    public void onResponse(Call<List<Flyer>> call, Response<List<Flyer>> response) {
                        if (response.isSuccessful()) {
                            // An empty response and a missing current flyer both end with the same
                            // cleared list and empty message.
                            if (response.body() == null || response.body().isEmpty()) {
                                if (productAdapter != null) {
                                    productAdapter.clear();
                                    productAdapter.notifyDataSetChanged();
                                }
                                ErrorViewUtils.showErrorState(flyerEmpty, R.string.flyer_empty_text, 0);
                                return;
                            }

                            // pickCurrentFlyer sorts the response body in place.
                            Flyer flyer = pickCurrentFlyer(response.body());
                            if (flyer == null) {
                                if (productAdapter != null) {
                                    productAdapter.clear();
                                    productAdapter.notifyDataSetChanged();
                                }
                                ErrorViewUtils.showErrorState(flyerEmpty, R.string.flyer_empty_text, 0);
                                return;
                            }

                            // The week label is set before the products arrive, so it shows even
                            // if the product request fails.
                            showFlyerWeek(flyer);

                            // The second request needs the id of the flyer just picked, so it can
                            // only start inside this callback.
                            ApiClientFactory.getFenrolorService()
                                    .getFlyerProductList(
                                            flyer.getId(),
                                            AppConfig.getConfig().getFenrolorApiKey()
                                    )
                                    .enqueue(new Callback<List<FlyerProduct>>() {
                                        @Override
                                        public void onResponse(Call<List<FlyerProduct>> call, Response<List<FlyerProduct>> response) {
                                            if (response.isSuccessful()) {
                                                if (response.body() == null || response.body().isEmpty()) {
                                                    if (productAdapter != null) {
                                                        productAdapter.clear();
                                                        productAdapter.notifyDataSetChanged();
                                                    }
                                                    ErrorViewUtils.showErrorState(flyerEmpty, R.string.flyer_empty_text, 0);
                                                } else {
                                                    if (getContext() != null) { // fragment may be detached by now
                                                        showFlyerProducts(response.body());
                                                    }
                                                }
                                            } else {
                                                onFailure(call, new Exception(response.errorBody().toString()));
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<FlyerProduct>> call, Throwable t) {
                                            Log.e("Home Fragment", "Fenrolor API Fail", t);

                                            // The error view appears only while
                                            // isPlaceholderVisible() holds, so products already on
                                            // screen are kept.
                                            if (productAdapter != null && productAdapter.isPlaceholderVisible()) {
                                                ErrorViewUtils.showErrorState(flyerError, R.string.flyer_error_text, 0);
                                            }
                                        }
                                    });
                        } else {
                            // A non-success status is turned into a failure so that it shares the
                            // logging and error display.
                            onFailure(call, new Exception(response.errorBody().toString()));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Flyer>> call, Throwable t) {
                        Log.e("Home Fragment", "Fenrolor API Fail", t);

                        if (productAdapter != null && productAdapter.isPlaceholderVisible()) {
                            ErrorViewUtils.showErrorState(flyerError, R.string.flyer_error_text, 0);
                        }
                    }
                });
    }

    /**
     * Sorts the list in place by Flyer's own ordering and returns the first flyer whose from–to
     * range DateUtils.isWithinRange accepts. When several flyers qualify, that ordering decides
     * which one wins; null means none qualifies.
     */
    private Flyer pickCurrentFlyer(List<Flyer> flyers) {
        Collections.sort(flyers);

        for (Flyer flyer : flyers) {
            if (DateUtils.isWithinRange(flyer.getValidFrom(), flyer.getValidTo())) {
                return flyer;
            }
        }
        return null;
    }

    public void showFlyerWeek(Flyer flyer) {
        // Needs both dates and the label view; otherwise the label keeps its previous text. When
        // all are present, the result is two medium-format dates joined by " - ".
        if (flyer.getValidFrom() != null && flyer.getValidTo() != null && weekText != null) {
            weekText.setText(DateUtils.formatMediumDate(getContext(), flyer.getValidFrom()) + " - " +
                    DateUtils.formatMediumDate(getContext(), flyer.getValidTo()));
        }
    }

    /**
     * Given products on pages 1, 1 and 2, where one page-one product has no price string, only one
     * product is shown. The adapter's contents are replaced, not appended to.
     */
    public void showFlyerProducts(List<FlyerProduct> products) {
        List<FlyerProduct> relevant = new ArrayList<>();
        for (FlyerProduct product : products) {
            if (product.getPage() == 1 && product.getPriceString(getContext()) != null) {
                relevant.add(product); // only first-page products that have a price
            }
        }
        if (productAdapter != null) {
            productAdapter.replaceAll(relevant);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes coupons in two steps. It first prunes expired or sold-out coupons already held,
     * then starts CouponUpdateService, whose result comes back through couponUpdatedReceiver or
     * couponFailedReceiver. It needs couponAdapter, which onViewCreated builds before the fragment
     * can resume.
     */
    private void loadCoupons() {
        couponError.setVisibility(View.GONE);
        couponEmpty.setVisibility(View.GONE);
        recyclerCoupons.setVisibility(View.VISIBLE);

        // Coupons can expire while the fragment is in the background, so the held list is checked
        // again before the refreshed data returns.
        couponAdapter.removeInvalidCoupons(couponAdapter.getItems());
        if (couponAdapter.isEmpty()) {
            couponAdapter.clear();
        }

        couponAdapter.notifyDataSetChanged();

        CouponUpdateService.start(getContext());
    }

}
