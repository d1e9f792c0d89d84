/*
 * Shows the signed-in user's client code as a barcode image and as text, on a landscape screen at
 * full brightness. start() passes a reverse flag in the intent, and onCreate turns that flag into
 * a requested orientation. onResume reads the profile again on each resume and closes the screen
 * when there is none. It then draws the barcode and shows the coupon title and welcome line only
 * while clipped coupons exist. The back button does nothing here; onFinishRequested closes the
 * screen.
 */
package com.allara.superc.feature.card;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.superc.model.UserProfile;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.utils.BarcodeUtils;
import com.allara.superc.utils.GlideWith;
import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

import app.core.main.feature.base.BaseActivity;
import app.core.common.service.session.UserSession;

public class LandscapeBarcodeActivity extends BaseActivity {

    @BindView(R.id.barcode_image)
    public ImageView barcodeImage;
    @BindView(R.id.barcode_code)
    public TextView barcode;
    @BindView(R.id.barcode_title)
    public TextView barcodeTitle;
    @BindView(R.id.welcome_user)
    public TextView welcomeUser;

    private final static String EXTRA_REVERSE = "reverse";

    private UserProfile userProfile;

    /**
     * The flag travels under EXTRA_REVERSE, and onCreate reads it with false as the default, so an
     * intent without the extra gets plain landscape.
     */
    public static void start(Context context, boolean reverse) {
        Intent starter = new Intent(context, LandscapeBarcodeActivity.class);
        starter.putExtra(EXTRA_REVERSE, reverse);
        context.startActivity(starter);
    }

    @Override
    public void onReverseChanged(boolean reverse) {
        applyReverseOrientation(reverse);
    }

    @Override
    public void onFinishRequested(boolean fromPositive) {
        finish();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape_barcode);
        boolean reverse = getIntent().getBooleanExtra(EXTRA_REVERSE, false);
        // Brightness is set whether or not the changed orientation recreates the activity.
        applyReverseOrientation(reverse);
        getWindow().getAttributes().screenBrightness = 1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The profile is fetched on every resume, so the screen follows changes to the session
        // while it was in the background.
        userProfile = UserSession.getProfile();
        if (userProfile == null) {
            finish();
            // Returning here keeps showBarcode and showWelcomeUser from dereferencing a null
            // userProfile.
            return;
        }
        showBarcode();
        // The title and the welcome line share one condition. With zero clipped coupons both
        // become INVISIBLE rather than GONE, so the layout keeps their space.
        if (AppConfig.getClippedCoupons().size() > 0) {
            showBarcodeTitle();
            showWelcomeUser();
        } else {
            hideBarcodeTitle();
            hideWelcomeUser();
        }
    }

    // Returns true if the requested orientation had to be changed.
    private boolean applyReverseOrientation(boolean reverse) {
        // A false flag maps to LANDSCAPE and a true flag maps to REVERSE_LANDSCAPE.
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (reverse) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        // An equal value is not requested again.
        if (getRequestedOrientation() != newOrientation) {
            setRequestedOrientation(newOrientation);
            return true;
        }

        return false;
    }

    private void showWelcomeUser() {
        // The bravo_user string is used as a format, and the profile name fills its placeholder.
        welcomeUser.setText(String.format(getString(R.string.bravo_user), userProfile.getName()));
        welcomeUser.setVisibility(View.VISIBLE);
    }

    private void hideWelcomeUser() {
        welcomeUser.setVisibility(View.INVISIBLE);
    }

    private void showBarcode() {
        // A null client code becomes an empty string before the check digit is added. The same
        // encoded string feeds both the text and the image, so the printed digits always match the
        // barcode.
        String encoded = BarcodeUtils.withCheckDigit(StringUtils.emptyIfNull(userProfile.getClientCode()));
        barcode.setText(encoded);
        GlideWith.with(this).load(new BarcodeUtils.BarcodeModel(encoded)).into(barcodeImage);
    }

    private void showBarcodeTitle() {
        int clippedCount = AppConfig.getClippedCoupons().size();
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // for example, 3 clipped coupons selects the plural form and fills in 3.
        barcodeTitle.setText(getResources().getQuantityString(R.plurals.barcode_title_format, clippedCount, clippedCount));
        barcodeTitle.setVisibility(View.VISIBLE);
    }

    private void hideBarcodeTitle() {
        barcodeTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen.
    }
}
