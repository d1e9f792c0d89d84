/*
 * Fills a placeholder-capable RecyclerView adapter with flyer product cells. The base adapter
 * calls createItemHolder and bindItemHolder for real items, and both delegate to protected methods
 * that subclasses can override. createProductViewHolder inflates item_home_flyer_product.
 * bindProduct casts the item at the position to FlyerProduct and lets the holder fill in the
 * image, name, description and price.
 */
package com.allara.superc.feature.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.superc.base.BaseViewHolder;
import com.allara.superc.base.PlaceholderRecyclerAdapter;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.utils.GlideWith;
import com.allara.superc.utils.StringExtUtils;
import com.metro.superc.R;

public class ProductHomeAdapter extends PlaceholderRecyclerAdapter {

    public ProductHomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override
    protected void bindItemHolder(BaseViewHolder holder, int position) {
        // Assumes the base adapter created this holder through createItemHolder, so the cast to
        // ProductViewHolder holds.
        bindProduct((ProductViewHolder) holder, position);
    }

    protected ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; parent is
        // passed only so the layout params resolve.
        return new ProductViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_flyer_product, parent, false));
    }

    protected void bindProduct(ProductViewHolder holder, int position) {
        // Every item in this adapter must be a FlyerProduct, or the cast throws
        // ClassCastException.
        holder.bind((FlyerProduct) getItem(position));
    }

    /**
     * The annotated fields are filled by ProductHomeAdapter$ProductViewHolder_ViewBinding, using
     * the same four ids.
     */
    static class ProductViewHolder extends BaseViewHolder {

        @BindView(R.id.cell_image)
        ImageView imageView;
        @BindView(R.id.cell_name)
        TextView nameText;
        @BindView(R.id.cell_content)
        TextView contentText;
        @BindView(R.id.cell_price)
        TextView priceText;

        public ProductViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills every view on each bind, because a recycled holder still shows the previous
         * product.
         */
        public void bind(FlyerProduct product) {
            // With no image string, the color is set directly instead of starting a load. A
            // recycled cell therefore never keeps the old product's picture.
            if (StringExtUtils.isNotEmpty(product.getImages())) {
                GlideWith.with(getContext())
                        .load(product.getImages())
                        .placeholder(R.color.whiteTwo)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.color.whiteTwo);
            }
            nameText.setText(product.getDisplayName());
            contentText.setText(product.getDescription());
            // The price text needs a context, passed here from the holder.
            priceText.setText(product.getPriceString(getContext()));
        }
    }
}
