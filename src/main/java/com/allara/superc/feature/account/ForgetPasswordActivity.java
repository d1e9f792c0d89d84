/*
 * Opens the forgotten-password screen: start launches this activity with no extras, and
 * getFragmentClass names ForgetPasswordFragment as the content to host.
 */
package com.allara.superc.feature.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allara.superc.base.activity.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ForgetPasswordFragment.class;
    }
}
