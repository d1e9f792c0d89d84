/*
 * Hosts ChangePasswordFragment for changing the signed-in user's password. start passes the
 * profile under the "userProfile" key, the same key the fragment reads from its arguments.
 */
package com.allara.superc.feature.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allara.superc.base.activity.BaseActivity;
import com.allara.superc.model.UserProfile;

public class ChangePasswordActivity extends BaseActivity {

    public static void start(Context context, UserProfile userProfile) {

        Intent starter = new Intent(context, ChangePasswordActivity.class);
        starter.putExtra("userProfile", userProfile);
        context.startActivity(starter);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ChangePasswordFragment.class;
    }
}
