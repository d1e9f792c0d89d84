/*
 * Supplies banner pages to a ViewPager. Until addAll is first called it reports one placeholder
 * page with no banner, and after that it exposes the items stored by the base adapter. createView
 * builds a FrameLayout wrapping an ImageView, or reuses a recycled one, keeping a holder in the
 * view's tag, and the holder loads the banner's media with a color placeholder. getItemPosition
 * returns POSITION_NONE, so on a data change the pager treats every page as gone and rebuilds it,
 * which swaps the placeholder page for real banners.
 */
package com.allara.superc.feature.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allara.superc.base.BaseViewHolderBinder;
import com.allara.superc.model.Banner;
import com.allara.superc.utils.GlideWith;
import com.allara.viewutils.listener.BasePagerAdapter;
import com.metro.superc.R;

import java.util.Collection;

class BannerPagerAdapter extends BasePagerAdapter {

    /**
     * True only before the first addAll. Any later addAll, even with an empty collection, clears
     * it for good, so the count then comes from the base adapter and may be zero.
     */
    private boolean showPlaceholder = true;

    BannerPagerAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void addAll(Collection items) {
        super.addAll(items);
        showPlaceholder = false;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, int viewType) {
        BannerViewHolder holder;

        // A new view gets an ImageView with id item_image, which the holder looks up when binding.
        // The holder rides in the tag so a recycled view skips this setup.
        if (convertView == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setId(R.id.item_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            convertView = frameLayout;
            holder = new BannerViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (BannerViewHolder) convertView.getTag();

        // While the placeholder is shown, getBanner returns null and the holder falls back to the
        // placeholder color.
        holder.bind(getContext(), getBanner(position));
        return convertView;
    }

    public Banner getBanner(int position) {
        // Returns null for every position while the placeholder is shown, so the base adapter is
        // not read before it has items.
        return showPlaceholder ? null : (Banner) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        return getBanner(position);
    }

    @Override
    public int getCount() {
        // For example, before addAll the pager gets one page. After adding three banners it gets
        // three.
        return showPlaceholder ? 1 : super.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    private static class BannerViewHolder extends BaseViewHolderBinder {

        BannerViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Context ctx, Banner banner) {

            // A null banner gives null media, so load receives null and the image shows only the
            // whiteTwo placeholder.
            String media = (banner == null) ? null : banner.getRelevantMedia(ctx);

            GlideWith.with(ctx)
                    .load(media)
                    .placeholder(R.color.whiteTwo)
                    .into((ImageView) view.findViewById(R.id.item_image));
        }
    }
}
