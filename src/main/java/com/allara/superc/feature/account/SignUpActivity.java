/*
 * Screen for creating an account. start launches it from any context, and the base activity hosts
 * the SignUpFragment returned by getFragmentClass.
 */
package com.allara.superc.feature.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allara.superc.base.activity.BaseActivity;

public class SignUpActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);

        context.startActivity(intent);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return SignUpFragment.class;
    }
}
