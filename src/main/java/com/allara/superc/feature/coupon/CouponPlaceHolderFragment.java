/*
 * Fragment for the single placeholder page of the coupon pager. It is built through newInstance
 * with a loading flag kept in its arguments. Once the view exists, it hides the empty view while
 * loading and shows it otherwise.
 */
package com.allara.superc.feature.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.allara.superc.base.fragment.BaseFragment;
import com.metro.superc.R;

public class CouponPlaceHolderFragment extends BaseFragment {

    @BindView(R.id.empty) View empty;

    public static CouponPlaceHolderFragment newInstance(boolean loading) {
        Bundle args = new Bundle();
        args.putBoolean("loading", loading);
        CouponPlaceHolderFragment fragment = new CouponPlaceHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_coupon_detail_place_holder, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments from newInstance; a fragment created without them has null arguments
        // and throws here.
        empty.setVisibility(getArguments().getBoolean("loading") ? View.GONE : View.VISIBLE);
    }

}
