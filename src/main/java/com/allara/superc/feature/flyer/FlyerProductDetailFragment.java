/*
 * Shows one flyer product and lets the user add it to or remove it from the grocery list. The
 * first bind and the network reply both go through bindProduct, which reads only the product
 * field, so the reply has to be merged into that field before the second bind. The toggle button
 * changes that same object and then closes the host activity with RESULT_OK. A failed or
 * unsuccessful request is only logged, so the screen keeps what the first bind showed.
 */
package com.allara.superc.feature.flyer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.model.FlyerProduct;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.DateUtils;
import com.allara.superc.utils.GlideWith;
import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one flyer product. It binds the copy passed in at once, then merges in the fuller record
 * from the Fenrolor service and binds again.
 */
public class FlyerProductDetailFragment extends BaseFragment implements Callback<FlyerProduct> {

    @BindView(R.id.name)
    TextView nameText;
    @BindView(R.id.description)
    TextView descText;
    @BindView(R.id.story)
    TextView story;
    @BindView(R.id.price)
    TextView priceText;
    @BindView(R.id.time)
    TextView timeText;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.disclaimer)
    TextView disclaimer;
    @BindView(R.id.product_detail_view)
    ScrollView detailView;
    @BindView(R.id.error_view)
    LinearLayout errorView;
    @BindView(R.id.toggle_product_state)
    Button button;

    /**
     * Set once from the arguments; onResponse merges into it and toggleProductState changes it, so
     * each later bind shows those changes. Null means no product was passed.
     */
    private FlyerProduct product;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flyer_product_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is the one FlyerProductDetailActivity.start writes; a missing entry yields null
        // and leads to the error view.
        product = getArguments().getParcelable("flyerProduct");
        if (product != null) {
            bindProduct();

            //call backend to get more additional details for this product
            ApiClientFactory.getFenrolorService()
                    .getFlyerProduct(product.getId(), AppConfig.getInstance().getFenrolorApiKey())
                    .enqueue(this);
        } else {
            // With no product there is no id to request, so only the error layout is shown.
            showError();
        }
    }

    @Override
    public void onResponse(Call<FlyerProduct> call, Response<FlyerProduct> response) {
        // Only a successful reply is merged; any other reply goes to onFailure, which only logs.
        if (response.isSuccessful()) {

            if (response.body() != null) {
                FlyerProduct flyerProduct = response.body();

                // A reply for another id is ignored, so a mismatched record cannot overwrite the
                // product on screen; product is non-null here because the request is only enqueued
                // when it is.
                if (flyerProduct != null && flyerProduct.getId().equals(product.getId())) {

                    // Each field is copied only when the reply has a non-blank value, so a sparse
                    // reply never erases text the passed copy had. Example: a reply with a name
                    // and an empty description updates the name and keeps the old description.
                    if (StringUtils.isNotBlank(flyerProduct.getName())) {
                        product.setName(flyerProduct.getName());
                    }

                    if (StringUtils.isNotBlank(flyerProduct.getDescription())) {
                        product.setDescription(flyerProduct.getDescription());
                    }

                    if (StringUtils.isNotBlank(flyerProduct.getPriceText())) {
                        product.setPriceText(flyerProduct.getPriceText());
                    }

                    if (StringUtils.isNotBlank(flyerProduct.getDollarsOff())) {
                        product.setDollarsOff(flyerProduct.getDollarsOff());
                    }

                    if (StringUtils.isNotBlank(flyerProduct.getPercentOff())) {
                        product.setPercentOff(flyerProduct.getPercentOff());
                    }

                    if (StringUtils.isNotBlank(flyerProduct.getSaleStory())) {
                        product.setSaleStory(flyerProduct.getSaleStory());
                    }

                    // Dates are checked only for null, unlike the text fields, which are checked
                    // for blankness.
                    if (flyerProduct.getValidFrom() != null) {
                        product.setValidFrom(flyerProduct.getValidFrom());
                    }

                    if (flyerProduct.getValidTo() != null) {
                        product.setValidTo(flyerProduct.getValidTo());
                    }

                    if (StringUtils.isNotBlank(flyerProduct.getFullImageUrl())) {
                        product.setImageUrl(flyerProduct.getFullImageUrl());
                    }

                    if (StringUtils.isNotBlank(flyerProduct.getDisclaimerText())) {
                        product.setDisclaimerText(flyerProduct.getDisclaimerText());
                    }

                    // Binds again so the merged values replace the first binding.
                    bindProduct();
                }
            }
        } else {
            // Wraps the error body's text in an Exception so both failure paths end in the same
            // logging call.
            onFailure(call, new Exception(response.errorBody().toString()));
        }
    }

    @Override
    public void onFailure(Call<FlyerProduct> call, Throwable t) {
        // Only logs; the views keep whatever the first bindProduct call showed.
        Log.e("Flyer Detail Fragment", "Fenrolor API Fail", t);
    }

    private void showError() {
        detailView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void bindProduct() {
        // The reply can arrive after the fragment has left its activity, and there is then no
        // context to format with, so binding is skipped; the view null checks cover views cleared
        // by the binding's unbind.
        if (getActivity() != null) {
            // The label offers the opposite of the current list state: remove when the product is
            // already added, add otherwise.
            button.setText(product.isAddedToList() ? R.string.remove_from_grocery : R.string
                    .add_to_grocery);
            if (nameText != null) {
                nameText.setText(product.getDisplayName());
            }

            if (descText != null) {
                descText.setText(product.getDescription());
            }

            // The story is set and shown only when it has text; a blank story leaves the view as
            // the layout defines it.
            if (story != null && StringUtils.isNotBlank(product.getSaleStory())) {
                story.setText(product.getSaleStory());
                story.setVisibility(View.VISIBLE);
            }

            if (priceText != null) {
                // A blank price string hides the price row instead of showing an empty line.
                String priceString = product.getPriceString(getContext());
                if (StringUtils.isNotBlank(priceString)) {
                    priceText.setText(priceString);
                } else {
                    priceText.setVisibility(View.GONE);
                }
            }

            if (disclaimer != null && StringUtils.isNotBlank(product.getDisclaimerText())) {
                disclaimer.setText(product.getDisclaimerText());
                disclaimer.setVisibility(View.VISIBLE);
            }

            // The date range shows only when both dates exist, as two medium-format dates joined
            // by " - "; with one missing the view is left untouched.
            if (timeText != null && product.getValidFrom() != null && product
                    .getValidTo() != null) {
                timeText.setText(DateUtils.formatMediumDate(getContext(), product
                        .getValidFrom()) + " - " +
                        DateUtils.formatMediumDate(getContext(), product.getValidTo()));
            }

            if (imageView != null) {
                // A placeholder color shows while the image loads; with no image text a fixed
                // color fills the view.
                if (StringUtils.isNotBlank(product.getImages())) {
                    GlideWith.with(this)
                            .load(product.getImages())
                            .placeholder(R.color.whiteTwo)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.color.brownishGrey);
                }
            }
        }
    }

    @OnClick(R.id.toggle_product_state)
    public void toggleProductState() {
        // The analytics event fires only when adding, which is checked before the toggle flips the
        // state.
        if (product != null) {
            if (!product.isAddedToList()) {
                AnalyticsHelper.sendEvent(this,
                        getString(R.string.EVENT_flyer_product_added),
                        getString(R.string.ACTION_flyer_product_added), null);
            }
            product.toggleGroceryListState();
        }
        // The activity closes with RESULT_OK after every click, even when product is null.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

}
