/*
 * Shows the user's coupon discount, the barcode of their card code and, when needed, a sign-in
 * prompt instead. In onCreate it gets a SummaryViewModel through a factory built on
 * DataRepository, calls refresh (again on every resume) and observes four LiveData values: total
 * amount, login requirement, discount state and card code. The login flag switches between the
 * promo views (banner, tutorial link, barcode) and the login container. The discount state picks a
 * banner layout, which is inflated into bannerContainer and kept in bannerView so that later
 * total-amount updates can write into it. Clicks either open a full-screen tutorial dialog, whose
 * touches on the toolbar's first child are passed through, or launch sign-in.
 */
package com.allara.superc.feature.coupon.summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.feature.account.signin.SignInActivity;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.BarcodeUtils;
import com.allara.superc.utils.GlideWith;
import com.metro.superc.R;

import app.core.client.data.factory.FactoryWrapper;
import app.main.client.data.repository.DataRepository;
import app.main.client.dialog.DialogBuilder;
import app.main.client.presentation.coupons.summary.BaseActivity;
import app.main.client.presentation.coupons.summary.SummaryViewModel;
import app.main.client.presentation.coupons.summary.ViewModelFactory;
import app.main.client.util.SpannableBuilder;
import app.main.client.util.TouchUtils;

public class SummaryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.barcode_code_container)
    public View barcodeContainer;
    @BindView(R.id.banner_container)
    public FrameLayout bannerContainer;
    @BindView(R.id.see_tutorial)
    public View seeTutorialContainer;
    @BindView(R.id.login_container)
    public View logInContainer;
    @BindView(R.id.barcode_image)
    public ImageView barcodeImage;
    @BindView(R.id.card_code)
    public TextView cardCode;

    /**
     * Null until the first discount state inflates a banner, and replaced on every later
     * inflation; the total-amount observer checks it for null before writing into it.
     */
    private View bannerView;
    private SummaryViewModel viewModel;

    /**
     * Captured once in onCreate, after setupToolbar, and read by OutsideTouchListener while the
     * tutorial dialog is open.
     */
    public View toolbarChild;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SummaryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        setupToolbar(toolbar);
        toolbarChild = toolbar.getChildAt(0);

        // ViewModelProvider keys the model to this activity, so a recreated activity observes the
        // same SummaryViewModel instead of building a new one.
        viewModel = new ViewModelProvider(SummaryActivity.this,
                new FactoryWrapper<>(new ViewModelFactory(DataRepository.getInstance(this))))
                .get(SummaryViewModel.class);
        viewModel.refresh();
        // Total-amount updates that arrive before a banner exists are dropped by the bannerView
        // null check inside this observer.
        observeTotalAmount();


        // A null flag counts as false, so the promo views stay shown until the model explicitly
        // asks for login. setPromoVisibility also hides bannerContainer, but a later discount
        // update of type 1 or 3 sets it visible again on its own.
        viewModel.getLoginRequired().observe(this, loginRequired -> {
            if (loginRequired != null && loginRequired) {
                setPromoVisibility(View.GONE);
                setLogInVisibility(View.VISIBLE);
            } else {
                setPromoVisibility(View.VISIBLE);
                setLogInVisibility(View.GONE);
            }
        });
        // A null state hides the banner; otherwise the type chooses the layout. Types other than
        // 1, -1, 2 and 3 change nothing.
        viewModel.getDiscountState().observe(this, discountState -> {
            if (discountState == null) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                switch (discountState.getType()) {
                    // Shows the whole amount in the total field, truncating any fraction (12.75
                    // shows as 12), hides title4 and makes the container visible.
                    case 1:
                        inflateBanner(R.layout.snippet_current_discount);
                        bannerView.findViewById(R.id.title4).setVisibility(View.GONE);
                        showTotalAmount(discountState.getAmount().intValue());
                        break;
                    // Only swaps in the layout; container visibility stays as it was last set.
                    case -1:
                        inflateBanner(R.layout.snippet_current_discount);
                        break;
                    case 2:
                        inflateBanner(R.layout.snippet_current_discount_some_coupons_clipped);
                        UserProfile profile = AppConfig.getUserProfile();
                        // Without a user profile the clipped-coupon list is not read and the count
                        // is 0, so both plurals below use the zero form.
                        int size = profile == null ? 0 : AppConfig.getClippedCoupons().size();
                        String alreadyClip = getResources().getQuantityString(R.plurals.available_coupons, size, size);
                        String selectedAmount = formatAmount(
                                discountState.getSelectedAmount(),
                                R.string.promotion_format,
                                R.string.promotion_format_floating);
                        // The plural is chosen by the coupon count while the already formatted
                        // count text and amount fill the placeholders; both pieces are then
                        // highlighted in yellow by matching their text inside the sentence.
                        String selected = getResources().getQuantityString(R.plurals.selected_coupons_amount, size, alreadyClip, selectedAmount);
                        int yellowColor = ContextCompat.getColor(SummaryActivity.this, R.color.brightYellow);
                        CharSequence alreadyClipInfo = new SpannableBuilder(selected)
                                .highlight(alreadyClip, yellowColor)
                                .highlight(selectedAmount, yellowColor)
                                .build();
                        // The variable is reused for the full amount, which is a separate value
                        // from the selected amount highlighted above.
                        selectedAmount = formatAmount(discountState.getAmount(),
                                R.string.promotion_format,
                                R.string.promotion_format_floating);
                        String available = String.format(getString(R.string.available_coupons_amount), selectedAmount);
                        CharSequence availableClipInfo = new SpannableBuilder(available)
                                .highlight(selectedAmount, yellowColor)
                                .build();
                        // These ids are looked up from the activity's whole view tree, so they
                        // find the TextViews inside the banner that was just added.
                        setTextById(R.id.already_clip_info, alreadyClipInfo);
                        setTextById(R.id.available_clip_info, availableClipInfo);
                        break;
                    // Formats the amount with or without decimals through formatAmount and shows
                    // the container.
                    case 3:
                        inflateBanner(R.layout.snippet_current_discount_maximum);
                        showMaximumDiscount(discountState.getAmount());
                        break;
                }
            }
        });
        // Null card codes are ignored, so the barcode keeps its last shown value.
        viewModel.getCardCode().observe(this, s -> {
            if (s != null) {
                showBarcode(s);
            }
        });
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_coupons), getString(R.string.ACTION_see_clipped_coupons), null);
    }

    private void showTotalIfBannerReady(Float amount) {
        if (amount != null && bannerView != null) {
            showTotalAmount(amount.intValue());
        }
    }

    /**
     * Refreshing here as well as in onCreate picks up changes made while the screen was hidden,
     * for example after returning from sign-in.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.refresh();
    }

    @Override
    public int getFontResource() {
        return R.string.font_medium;
    }

    private void showDiscount(SummaryViewModel.DiscountState discountState) {
        if (discountState == null) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            switch (discountState.getType()) {
                case 1:
                    inflateBanner(R.layout.snippet_current_discount);
                    bannerView.findViewById(R.id.title4).setVisibility(View.GONE);
                    showTotalAmount(discountState.getAmount().intValue());
                    break;
                case -1:
                    inflateBanner(R.layout.snippet_current_discount);
                    break;
                case 2:
                    inflateBanner(R.layout.snippet_current_discount_some_coupons_clipped);
                    UserProfile profile = AppConfig.getUserProfile();
                    int size = profile == null ? 0 : AppConfig.getClippedCoupons().size();
                    String alreadyClip = getResources().getQuantityString(R.plurals.available_coupons, size, size);
                    String selectedAmount = formatAmount(
                            discountState.getSelectedAmount(),
                            R.string.promotion_format,
                            R.string.promotion_format_floating);
                    String selected = getResources().getQuantityString(R.plurals.selected_coupons_amount, size, alreadyClip, selectedAmount);
                    int yellowColor = ContextCompat.getColor(SummaryActivity.this, R.color.brightYellow);
                    CharSequence alreadyClipInfo = new SpannableBuilder(selected)
                            .highlight(alreadyClip, yellowColor)
                            .highlight(selectedAmount, yellowColor)
                            .build();
                    selectedAmount = formatAmount(discountState.getAmount(),
                            R.string.promotion_format,
                            R.string.promotion_format_floating);
                    String available = String.format(getString(R.string.available_coupons_amount), selectedAmount);
                    CharSequence availableClipInfo = new SpannableBuilder(available)
                            .highlight(selectedAmount, yellowColor)
                            .build();
                    setTextById(R.id.already_clip_info, alreadyClipInfo);
                    setTextById(R.id.available_clip_info, availableClipInfo);
                    break;
                case 3:
                    inflateBanner(R.layout.snippet_current_discount_maximum);
                    showMaximumDiscount(discountState.getAmount());
                    break;
            }
        }
    }

    private void showCardCode(String cardCode) {
        if (cardCode != null) {
            showBarcode(cardCode);
        }
    }

    private void updateLogInVisibility(Boolean loginRequired) {
        if (loginRequired != null && loginRequired) {
            setPromoVisibility(View.GONE);
            setLogInVisibility(View.VISIBLE);
        } else {
            setPromoVisibility(View.VISIBLE);
            setLogInVisibility(View.GONE);
        }
    }

    @OnClick(R.id.see_tutorial_button)
    public void onSeeTutorialClicked() {
        // The touch listener lets the toolbar's first child keep receiving touches even while the
        // full-screen dialog covers it.
        DialogBuilder.create()
                .setLayout(R.layout.alert_coupon_tutorial_2)
                .setStyle(R.style.Dialog_Fullscreen_Animated)
                .setOnTouchListener(new OutsideTouchListener())
                .show(this);
    }

    /**
     * Passes touches that land on the toolbar's first child on to that view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public class OutsideTouchListener implements View.OnTouchListener {
        /**
         * Private, so only this activity creates it; as an inner class it reads the activity's
         * toolbarChild directly.
         */
        private OutsideTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A touch inside toolbarChild is handed to it and consumed by returning true; any
            // other touch returns false so the dialog handles it normally.
            if (TouchUtils.isInside(event, toolbarChild)) {
                toolbarChild.onTouchEvent(event);
                return true;
            }
            return false;
        }
    }

    @OnClick(R.id.sign_in)
    public void onLogInClicked() {
        SignInActivity.launch(this, false);
    }

    /**
     * Uses the whole-number format when the value has no fraction and the decimal format
     * otherwise: 5.0 gives the first format with 5, while 5.5 gives the second with 5.5. A null
     * value throws.
     */
    private String formatAmount(Float value, int textFormatResourceNoFloat, int textFormatResource) {
        return value.floatValue() == value.intValue()
                ? formatText(getString(textFormatResourceNoFloat), value.intValue())
                : formatText(getString(textFormatResource), value);
    }

    /**
     * Inflating with attachToRoot false applies the container's layout params without adding the
     * view; removing the old children first keeps exactly one banner in the container.
     */
    private void inflateBanner(int id) {
        bannerView = LayoutInflater.from(this)
                .inflate(id, bannerContainer, false);
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
    }

    /**
     * The same check-digit string is both shown as text and encoded into the image, so the two
     * always agree.
     */
    private void showBarcode(String cardCode) {
        String data = BarcodeUtils.withCheckDigit(cardCode);
        this.cardCode.setText(data);
        GlideWith.with(this).load(new BarcodeUtils.BarcodeModel(data)).into(barcodeImage);
    }

    private void observeTotalAmount() {
        viewModel.getTotalAmount().observe(SummaryActivity.this, total -> {
            if (total != null && bannerView != null) {
                showTotalAmount(total.intValue());
            }
        });
    }

    private void setAmountText(Float amount, int id, int textFormatResourceNoFloat,
                               int textFormatResource) {
        // Requires bannerView to be inflated and to contain the id as a TextView, otherwise this
        // throws.
        TextView total = (TextView) bannerView.findViewById(id);
        total.setText(formatAmount(
                amount,
                textFormatResourceNoFloat,
                textFormatResource
        ));
    }

    /**
     * Always uses the whole-number format; callers pass an int already truncated from the float
     * amount.
     */
    private void showTotalAmount(int total) {
        TextView totalTv = (TextView) bannerView.findViewById(R.id.total_amount);
        totalTv.setText(formatText(getString(R.string.promotion_format), total));
        bannerContainer.setVisibility(View.VISIBLE);
    }

    private void showMaximumDiscount(Float discount) {
        setAmountText(
                discount,
                R.id.total_amount,
                R.string.promotion_format,
                R.string.promotion_format_floating
        );
        bannerContainer.setVisibility(View.VISIBLE);
    }

    private void setLogInVisibility(int visibility) {
        logInContainer.setVisibility(visibility);
    }

    /**
     * Hiding the promo views includes the banner container, so a login prompt never shows next to
     * a discount banner set before it.
     */
    private void setPromoVisibility(int visibility) {
        setViewsVisibility(
                visibility,
                bannerContainer,
                seeTutorialContainer,
                barcodeContainer
        );
    }

    /**
     * A missing view or a view that is not a TextView is silently skipped, because instanceof is
     * false for null.
     */
    private void setTextById(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
