/*
 * Shows the signed-in user's email and offers a password change and a sign-out. The profile is
 * read from AppConfig when the view is created and kept in a field for the password screen.
 * Sign-out asks for confirmation first. On confirm it records an analytics event, clears the
 * session through AppPreferences, restarts the notification setup and closes every activity in the
 * task.
 */
package com.allara.superc.feature.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.notification.NotificationBootstrap;
import com.allara.superc.utils.AnalyticsHelper;
import com.metro.superc.R;

public class ProfileFragment extends BaseFragment {
    @BindView(R.id.email_text)
    TextView emailText;

    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.profile_section)
    View profileSection;

    /**
     * Assigned in onViewCreated and passed to ChangePasswordActivity, so changePassword relies on
     * the view having been created first.
     */
    private UserProfile profile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profile = AppConfig.getUserProfile();
        // profile is used without a null check, so this screen assumes a stored profile exists
        // whenever it is shown.
        emailText.setText(profile.getEmail());
        // Password settings only apply to accounts not linked to Facebook
        profileSection.setVisibility(AppConfig.getUserProfile().getFacebookUserId() == null ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.password)
    public void changePassword() {
        ChangePasswordActivity.start(getContext(), profile);
    }

    @OnClick(R.id.button)
    public void signOut() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.sign_out_message)
                .setPositiveButton(R.string.sign_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null && getContext() != null) {
                            AnalyticsHelper.sendEvent(ProfileFragment.this, getString(R.string.EVENT_click), getString(R.string.ACTION_disconnect), getString(R.string.SCREEN_ProfileActivity));
                            AppPreferences.getInstance(getContext()).signOut(getContext());

                            // Called after signOut, so the notification setup restarts with the
                            // session already cleared.
                            NotificationBootstrap.start(getContext());
                            // finishAffinity closes this activity and every activity below it in
                            // the same task, so Back cannot return to screens from the signed-in
                            // session.
                            getActivity().finishAffinity();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
