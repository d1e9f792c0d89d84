/*
 * Onboarding screen showing a three-page swipeable pager with tab indicators. From it the user can
 * sign in or create an account, both of which open SignInActivity in onboarding mode, or skip
 * straight to the store picker and clear the task.
 */
package com.allara.superc.feature.board;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.feature.account.signin.SignInActivity;
import com.allara.superc.feature.store.ChooseStoreActivity;
import com.metro.superc.R;

import app.core.common.feature.board.BoardBaseActivity;
import app.core.common.feature.board.BoardPagerAdapter;

public class BoardActivity extends BoardBaseActivity {

    @BindView(R.id.pager)
    public ViewPager pager;

    @BindView(R.id.tab)
    public TabLayout tab;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BoardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_board);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is set on every onStart, with the pages in this order.
        pager.setAdapter(new BoardPagerAdapter(
                R.layout.item_board_coupons,
                R.layout.item_board_circulaire,
                R.layout.item_board_epicerie));
        // Passing true asks the TabLayout to refresh its tabs when the pager's adapter changes.
        tab.setupWithViewPager(pager, true);
    }

    @OnClick({R.id.login, R.id.create_account})
    public void onLoginClick() {
        // Both buttons open sign-in with the onboarding flag set.
        SignInActivity.launch(this, true);
    }

    @OnClick(R.id.skip_container)
    public void onSkipClick() {
        ChooseStoreActivity.launch(this);
        // Removes this activity and those beneath it, so back does not return here.
        finishAffinity();
    }
}
