/*
 * Supplies one page per image resource id for the tutorial ViewPager, inflating a page layout and
 * loading its image. Each page view is itself the key object, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package com.allara.superc.feature.grocery_list;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allara.superc.utils.GlideWith;
import com.metro.superc.R;

public class TutorialPagerAdapter extends PagerAdapter {

    private int[] imageIds;

    public TutorialPagerAdapter(int[] imageIds) {
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        // One page per id, so the activity's four-image arrays give four pages.
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the explicit addView below adds it only once.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_tutorial, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        GlideWith.with(container.getContext()).load(Integer.valueOf(imageIds[position])).into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem and is cast to LinearLayout, so the
        // page layout's root must be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
