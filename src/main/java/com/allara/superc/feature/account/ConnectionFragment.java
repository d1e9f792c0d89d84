/*
 * Sign-in choice screen built on FacebookSignInFragment. The Facebook button logs an analytics
 * event and then starts the inherited login flow, while the other two buttons open the sign-in and
 * sign-up screens. The Facebook option is enabled or greyed out according to the current
 * environment's setting.
 */
package com.allara.superc.feature.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.feature.social.FacebookSignInFragment;
import com.allara.superc.utils.AnalyticsHelper;
import com.metro.superc.R;

public class ConnectionFragment extends FacebookSignInFragment {

    @BindView(R.id.sign_in_facebook)
    View facebook;
    @BindView(R.id.icon_facebook)
    View iconFacebook;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_connection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // When the environment has Facebook turned off, the button is disabled and its icon is
        // drawn at 40% opacity instead of fully opaque.
        facebook.setEnabled(AppPreferences.getInstance(getContext()).getEnvironment().isFacebookActive());
        iconFacebook.setAlpha(AppPreferences.getInstance(getContext()).getEnvironment().isFacebookActive() ? 1.f : 0.4f);
    }

    @OnClick(R.id.sign_in_facebook)
    public void signInFacebook() {
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_click),
                                  getString(R.string.ACTION_connect_facebook), getString(R.string.SCREEN_ConnectionActivity));
        loginWithFacebook();
    }

    @OnClick(R.id.button_sign_in)
    public void signIn() {
        SignInActivity.start(getContext());
    }

    @OnClick(R.id.button_sign_up)
    public void signUp() {
        SignUpActivity.start(getContext());
    }
}
