/*
 * Pager adapter that shows one inflated layout per onboarding page, in the order the layout ids
 * are passed in; the page count is the number of ids.
 */
package app.core.common.feature.board;

import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One onboarding page a layout, in the order given.
 */
public class BoardPagerAdapter extends PagerAdapter {

    private final int[] layouts;

    public BoardPagerAdapter(@LayoutRes int... layouts) {
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the page is added here and can be removed again in
        // destroyItem.
        View page = LayoutInflater.from(container.getContext()).inflate(layouts[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // The inflated view itself is the page key, so an identity comparison matches each page.
        return view == page;
    }
}
