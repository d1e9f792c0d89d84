/*
 * Shows a store's flyer in a FlyerView, either the current flyer or, in next mode, an upcoming
 * one. Each resume fetches the store's flyer list and picks a flyer with findCurrentFlyer. It
 * loads that flyer into the view, then fetches its annotations to set tap regions and badges. No
 * flyer, or a failed request, swaps in the empty or error container. A menu item replaces this
 * fragment with a new one in the opposite mode; it only appears when an upcoming flyer exists.
 * Taps run an annotation's action, double taps zoom, and long presses toggle a product badge.
 */
package com.allara.superc.feature.flyer;

import android.databinding.DataBindingUtil;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.databinding.FragmentFlyerBinding;
import com.allara.superc.feature.navigation.NavigationFragment;
import com.allara.superc.model.Flyer;
import com.allara.superc.model.FlyerBadgeAnnotation;
import com.allara.superc.model.FlyerTapAnnotation;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.DialogUtils;
import com.allara.superc.utils.ErrorViewUtils;
import com.fenrolor.flyerkit.FlyerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlyerFragment extends NavigationFragment implements FlyerView.FlyerViewListener {

    /**
     * False shows the current flyer and true the upcoming one; it is set from the arguments in
     * onCreate.
     */
    private boolean showNext;

    @BindView(R.id.flyer_view) FlyerView flyerView;
    @BindView(R.id.flyer_empty) ViewGroup flyerEmpty;
    @BindView(R.id.flyer_error) ViewGroup flyerError;

    private List<FlyerView.BadgeAnnotation> badgeAnnotations = new ArrayList<>();

    public static FlyerFragment newInstance(boolean showNext) {
        Bundle args = new Bundle();
        args.putBoolean("next", showNext);
        FlyerFragment fragment = new FlyerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isNext() {
        return showNext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments from newInstance; without them this throws.
        showNext = this.getArguments().getBoolean("next");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentFlyerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_flyer, container, false);
        // Sends the view's tap, double-tap, long-press and load callbacks to this fragment.
        binding.flyerView.setFlyerViewListener(this);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.permutation, menu);
        // The menu title names the other mode, the one a tap switches to.
        menu.findItem(R.id.permutation).setTitle(showNext ? R.string.menu_flyer : R.string.flyer_next);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.permutation) {
            // Uses the same tag with the opposite flag. commitAllowingStateLoss does not throw
            // after the state is saved, but the switch may then be lost.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.root, FlyerFragment.newInstance(!showNext), NavigationItem.FLYER.toString())
                    .commitAllowingStateLoss();

            // Logs the screen being switched to, with "_next" added when the new fragment shows
            // the upcoming flyer.
            AnalyticsHelper.sendScreenName(this, getClass().getSimpleName() + (!showNext ? "_next" : ""));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // findCurrentFlyer may later reset this title to menu_flyer when no upcoming flyer is
            // chosen.
            getActivity().setTitle(!showNext ? R.string.menu_flyer : R.string.flyer_next);
        }
        // Reloads the flyer on every resume, not only when the network comes back.
        onNetworkAvailable();
        showNotificationDialogIfDue();
    }

    private void showNotificationDialogIfDue() {
        // Acts only when general notifications are off and the foreground flag is on. If the flyer
        // flag is off, the first resume just turns it on; a later resume then shows the dialog, if
        // the popup count is under its limit. After showing, it raises the count and clears the
        // foreground flag, so the dialog does not show again until that flag is set.
        if(!AppPreferences.getInstance(getContext()).isNotificationEnabled() && AppPreferences.getInstance(this.getContext()).isForegroundNotificationEnabled()) {
            if(AppPreferences.getInstance(getContext()).isFlyerNotificationEnabled()) {
                if(AppPreferences.getInstance(getContext()).isPopupCountBelowLimit()) {
                    DialogUtils.showNotificationDialog(getContext());
                    AppPreferences.getInstance(getContext()).incrementPopupCount();
                    AppPreferences.getInstance(getContext()).setForegroundNotificationEnabled(false);
                }
            } else {
                AppPreferences.getInstance(getContext()).enableFlyerNotification();
            }
        }
    }

    @Override
    protected void onNetworkAvailable() {
        // Skips loading unless the fragment is resumed, so a call while paused starts no request.
        if (!isResumed()) {
            return;
        }

        // Resets to the flyer view before each request, in case an earlier empty or error state is
        // still showing.
        flyerEmpty.setVisibility(View.GONE);
        flyerError.setVisibility(View.GONE);
        flyerView.setVisibility(View.VISIBLE);

        ApiClientFactory.getFenrolorService().getStoreFlyerList(
                AppConfig.getStore(getContext()).getBranchCode(),
                getString(R.string.api_locale),
                AppConfig.getConfig().getFenrolorApiKey()).enqueue(new Callback<List<Flyer>>() {
            @Override
            public void onResponse(Call<List<Flyer>> call, Response<List<Flyer>> response) {
                // flyerView is nulled when the view binding is cleared, so a response that arrives
                // after that is dropped.
                if (flyerView == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // Sends an HTTP error into the same error-state path as a network failure.
                    onFailure(call, new Exception(response.errorBody().toString()));
                    return;
                }
                // An empty or null list, or one with no current or upcoming flyer, falls through
                // to the empty state below.
                if (response.body() != null && !response.body().isEmpty()) {
                    final Flyer flyer = findCurrentFlyer(response.body());
                    if (flyer != null) {
                        flyerView.setFlyerId(
                                flyer.getId(),
                                AppConfig.getConfig().getFenrolorApiKey(),
                                AppConfig.getConfig().getFenrolorEndPoint(),
                                "v2.0");

                        // Second request, for the chosen flyer's tap regions; the flyer itself is
                        // already loading in the view.
                        ApiClientFactory.getFenrolorService().getFlyerAnnotations(
                                flyer.getId(),
                                AppConfig.getConfig().getFenrolorApiKey())
                                .enqueue(new Callback<JsonArray>() {
                                    @Override
                                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                                        if (flyerView == null) {
                                            return;
                                        }
                                        if (!response.isSuccessful()) {
                                            // Calls the inner onFailure below, which shows the
                                            // error state and hides the flyer.
                                            onFailure(call, new Exception(response.errorBody().toString()));
                                        }
                                        else if (response.body() != null) {
                                            showAnnotations(response.body());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonArray> call, Throwable t) {
                                        Log.e("Flyer Fragment", "Fenrolor API Fail", t);
                                        ErrorViewUtils.showErrorState(flyerError, R.string.flyer_view_error, 0);
                                        if (flyerView != null) {
                                            flyerView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                        // Keeps the empty state below from replacing the flyer that was just
                        // loaded.
                        return;
                    }
                }
                ErrorViewUtils.showErrorState(flyerEmpty, R.string.flyer_empty_text, 0);
                if (flyerView != null) {
                    flyerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Flyer>> call, Throwable t) {
                Log.e("Flyer Fragment", "Fenrolor API Fail", t);
                ErrorViewUtils.showErrorState(flyerError, R.string.flyer_view_error, 0);
                if (flyerView != null) {
                    flyerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the options menu first and shows it only if a flyer starts after today's start. A
     * flyer valid today becomes the fallback; in current mode the loop goes on, so the last valid
     * one wins. In next mode the first upcoming flyer is taken and the loop stops. Example: [A
     * valid today, B starting tomorrow] gives A with the menu shown when showNext is false, and B
     * when it is true.
     */
    private Flyer findCurrentFlyer(@NonNull List<Flyer> flyerList) {
        Flyer prevFlyer = null;
        Flyer nextFlyer = null;

        setHasOptionsMenu(false);
        for (Flyer flyer : flyerList) {

            // if today within validFrom and validTo
            if (DateUtils.isWithinRange(flyer.getValidFrom(), flyer.getValidTo())) {
                prevFlyer = flyer;
            }
            else if (flyer.getValidFrom() != null && DateUtils.startOfToday().before(flyer.getValidFrom())) {
                setHasOptionsMenu(true);
                if (showNext) {
                    nextFlyer = flyer;
                    break;
                }
            }
        }
        // In current mode nextFlyer is always null, so the title is always set here. In next mode
        // with no upcoming flyer, the title falls back to the current flyer's.
        if (nextFlyer == null && getActivity() != null) {
            getActivity().setTitle(R.string.menu_flyer);
        }
        // without an upcoming flyer, fall back to the current one
        return nextFlyer != null ? nextFlyer : prevFlyer;
    }

    /**
     * Replaces the badge list instead of adding to it, so the badges of an earlier load are
     * dropped.
     */
    private void showAnnotations(JsonArray response) {
        List<FlyerView.TapAnnotation> annotationList = new ArrayList<>();
        badgeAnnotations = new ArrayList<>();

        for (JsonElement element : response) {
            try {
                FlyerTapAnnotation tapAnnotation = new FlyerTapAnnotation(element);
                // A badge is added only when the product manager knows this product id. The tap
                // region further down is added either way.
                if (AppServices.getInstance().getProductManager().findProduct(tapAnnotation.getProduct().getId()) != null) {
                    badgeAnnotations.add(new FlyerBadgeAnnotation(getContext(), tapAnnotation));
                }
                // A second annotation is parsed from the same element for the tap list; the badge
                // keeps its own instance.
                annotationList.add(new FlyerTapAnnotation(element));
            }
            catch (Exception error) {
                // skip annotations that cannot be parsed
            }
        }
        flyerView.setTapAnnotations(annotationList);
        flyerView.setBadgeAnnotations(badgeAnnotations);
    }

    // FlyerView.FlyerViewListener callbacks

    @Override
    public void onSingleTap(FlyerView flyerView, FlyerView.TapAnnotation annotation, int xPoint, int yPoint) {
        // The instanceof test also rules out null; annotations of other types are ignored.
        if (annotation != null && annotation instanceof FlyerTapAnnotation) {
            ((FlyerTapAnnotation) annotation).triggerSingleTapAction(getContext());
        }
    }

    @Override
    public void onDoubleTap(FlyerView flyerView, FlyerView.TapAnnotation annotation, int xPoint, int yPoint) {
        if (annotation != null && annotation instanceof FlyerTapAnnotation) {
            RectF visibleRect = flyerView.getVisibleRect();
            // A visible height more than 0.001 away from the content height means the view is
            // zoomed in. The code then zooms out to show the full page height, centred on the
            // current view centre. Example: view 1080x1920, content height 3840, so scale 0.5 and
            // zoomWidth 2160. With the visible centre at (1000, 1500), the target rect is (-80,
            // -420, 2080, 3420).
            if (Math.abs(visibleRect.height() - flyerView.getContentSize().y) > .001f) {
                // Flyer is zoomed in.
                float scale = flyerView.getHeight() / flyerView.getContentSize().y;
                float zoomWidth = flyerView.getWidth() / scale;
                float virtualPageHeight = flyerView.getContentSize().y;
                float left = visibleRect.left + visibleRect.width() / 2 - zoomWidth / 2;
                float top = (visibleRect.top + visibleRect.height() / 2) - virtualPageHeight / 2;
                float right = visibleRect.left + visibleRect.width() / 2 + zoomWidth / 2;
                float bottom = visibleRect.top + visibleRect.height() / 2 + virtualPageHeight / 2;
                flyerView.zoomToRect(new RectF(left, top, right, bottom), true);
            }
            else {
                // When not zoomed in, zooms to a 700x700 square centred on the tap: a tap at (500,
                // 800) targets (150, 450, 850, 1150).
                float offset = 350;
                RectF newVisible = new RectF(xPoint - offset, yPoint - offset, xPoint + offset, yPoint + offset);
                flyerView.zoomToRect(newVisible, true);
            }
        }
    }

    @Override
    public void onLongPress(FlyerView flyerView, FlyerView.TapAnnotation annotation, int xPoint, int yPoint) {
        if (annotation != null && annotation instanceof FlyerTapAnnotation) {
            FlyerTapAnnotation tapAnnotation = (FlyerTapAnnotation) annotation;
            // Built only to compare against existing badges; the toggle below depends on
            // FlyerBadgeAnnotation.equals.
            FlyerBadgeAnnotation badgeAnnotation = new FlyerBadgeAnnotation(getContext(), tapAnnotation);

            // Checked before the long-press action runs, so the event fires only while the product
            // is not yet in the list.
            if (tapAnnotation.getProduct() != null && !tapAnnotation.getProduct().isAddedToList()) {
                AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_flyer_product_added), getString(R.string.ACTION_flyer_product_added), null);
            }
            tapAnnotation.triggerLongPressAction();

            boolean addOrRemove = true;
            // An equal badge is removed and the loop stops; if none matches, the new badge is
            // added, so each long press toggles the badge.
            for (int i = badgeAnnotations.size() - 1; i >= 0; --i) {
                if (badgeAnnotation.equals(badgeAnnotations.get(i))) {
                    addOrRemove = false;
                    badgeAnnotations.remove(i);
                    break;
                }
            }

            if (addOrRemove) {
                badgeAnnotations.add(badgeAnnotation);
            }
            // Passes the whole updated list back to the view so it redraws the badges.
            flyerView.setBadgeAnnotations(badgeAnnotations);
        }
    }

    @Override
    public void onFlyerLoading(FlyerView flyerView) {
    }

    @Override
    public void onFlyerLoaded(FlyerView flyerView) {
    }

    @Override
    public void onScroll(FlyerView flyerView) {
    }

    @Override
    public void onFlyerLoadError(FlyerView flyerView, Exception error) {
    }
}
