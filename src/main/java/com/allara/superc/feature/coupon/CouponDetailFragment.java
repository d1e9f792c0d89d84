/*
 * Renders one coupon from its fragment arguments in one of two modes. In paged mode, both page and
 * total are positive and the fragment sits in ClippedCouponsActivity's pager. That mode shows a
 * small image, a barcode with its digits, a page counter and an animation. Otherwise it shows the
 * large image and hides the barcode views. The clip button hands the coupon to the host
 * BaseCouponActivity. Impressions are sent only in paged mode, and only when the fragment is both
 * visible in the pager and resumed.
 */
package com.allara.superc.feature.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.model.Coupon;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.BarcodeUtils;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.GlideWith;
import com.allara.viewutils.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.metro.superc.R;

public class CouponDetailFragment extends BaseFragment {

    @BindView(R.id.label)
    TextView labelText;
    @BindView(R.id.discount)
    TextView discountText;
    @BindView(R.id.name)
    TextView nameText;
    @BindView(R.id.content)
    TextView contentText;
    @BindView(R.id.expire)
    TextView expireText;
    @BindView(R.id.page)
    TextView pageText;
    @BindView(R.id.description)
    TextView descriptionText;
    @BindView(R.id.clip)
    ImageButton clipButton;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.image_small)
    ImageView imageViewSmall;
    @BindView(R.id.barcode_image)
    ImageView barcodeImage;
    @BindView(R.id.barcode_code)
    TextView codeText;
    @BindView(R.id.url)
    TextView urlText;
    @BindView(R.id.all)
    TextView seeAll;
    @BindView(R.id.animation)
    ImageView animation;

    /**
     * coupon stays null when the arguments lack one; trackImpression checks for that.
     */
    private Coupon coupon;
    /**
     * paged is true only when both page and total arguments are above zero.
     */
    private boolean paged;
    /**
     * visibleToUser holds the last pager visibility hint, so an impression can wait until the
     * fragment is also resumed.
     */
    private boolean visibleToUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bundle.getInt and getBoolean return 0 and false for missing keys. The single-coupon
        // screen therefore ends up non-paged with no "see all" unless it passed fromHome.
        coupon = getArguments().getParcelable("coupon");
        int page = getArguments().getInt("page");
        int total = getArguments().getInt("total");
        boolean fromHome = getArguments().getBoolean("fromHome");
        if (coupon == null) {
            // Without a coupon nothing is bound, and the whole host activity is closed.
            if (getActivity() != null) getActivity().finish();
            return;
        }

        //Check if shown from page viewer, which means a paged animated layout with barcode
        if (page > 0 && total > 0) paged = true;

        nameText.setText(coupon.getOfferSummary(getContext()));
        // The value is stored in cents and shown in currency units, so 150 cents is formatted as
        // 1.5.
        discountText.setText(getString(R.string.coupon_discount_format, coupon.getValueInCents() / 100F));

        contentText.setText(coupon.getOfferDetails(getContext()));
        DateUtils.showExpiryText(getContext(), expireText, coupon.getExpiryDate());
        // Any "coupgon" or "Coupgon" in the legal text is shown as lowercase "coupon".
        descriptionText.setText(coupon.getOfferLegal(getContext()).replaceAll("[Cc]oupgon", "coupon"));
        // The link row is shown and wired only for a non-blank business URL; otherwise it keeps
        // its layout visibility.
        if (StringUtils.isNotBlank(coupon.getBusinessUrl(getContext()))) {
            urlText.setVisibility(View.VISIBLE);
            urlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(getContext(), getString(R.string.coupon_product_web), coupon.getBusinessUrl(getContext()));
                }
            });
        }
        // The icon shows the action the button will take: the unclip icon for a clipped coupon,
        // the clip icon otherwise.
        clipButton.setImageResource(coupon.isClipped() ? R.drawable.vc_unclip : R.drawable.vc_clip);
        clipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof BaseCouponActivity) {
                    ((BaseCouponActivity) getActivity()).clipCoupon(coupon, clipButton, imageView);
                    // Paged fragments assume the host is ClippedCouponsActivity; refresh rebuilds
                    // its pages after the clip state changes.
                    if (paged) ((ClippedCouponsActivity) getActivity()).refresh();
                }
            }
        });
        if (paged) {
            GlideWith.with(CouponDetailFragment.this)
                    .load(coupon.getImageUrlFull(getContext()))
                    .placeholder(R.color.whiteTwo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewSmall);
            imageView.setVisibility(View.GONE);

            //Show barcode
            String barcodeCode = BarcodeUtils.withCheckDigit(StringUtils.emptyIfNull(coupon.getPluCode()));
            GlideWith.with(this)
                    .load(new BarcodeUtils.BarcodeModel(barcodeCode))
                    .placeholder(R.color.whiteTwo)
                    .into(barcodeImage);
            codeText.setText(barcodeCode);

            pageText.setVisibility(View.VISIBLE);
            pageText.setText(getString(R.string.coupon_page_format, page, total));

            GlideWith.with(this)
                    .load(R.raw.animation)
                    .into(animation);

        } else {
            GlideWith.with(CouponDetailFragment.this)
                    .load(coupon.getImageUrlFull(getContext()))
                    .placeholder(R.color.whiteTwo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            imageViewSmall.setVisibility(View.GONE);
            barcodeImage.setVisibility(View.GONE);
            codeText.setVisibility(View.GONE);
            animation.setVisibility(View.GONE);
        }
        // "See all" finishes with RESULT_OK, which only matters when CouponDetailActivity started
        // this screen for a result.
        if (fromHome) {
            seeAll.setVisibility(View.VISIBLE);
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume event and the pager hint can come in either order, so both call
        // trackImpression and its guard waits for both.
        trackImpression();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;
        trackImpression();
    }

    private void trackImpression() {
        // An impression can be sent again each time the fragment resumes or becomes visible while
        // all four conditions hold.
        if (paged && visibleToUser && isResumed() && coupon != null) {
            AnalyticsHelper.sendEvent(this, getString(R.string.CATEGORY_coupon), getString(R.string.ACTION_impression_coupon), getString(R.string.LABEL_impression_coupon, coupon.getId()));
        }
    }

    public void updatePage(int page, int total) {
        // Page updates are ignored once the fragment is detached or its views are unbound.
        if (getActivity() == null || pageText == null) return;
        pageText.setText(getString(R.string.coupon_page_format, page, total));
    }
}
