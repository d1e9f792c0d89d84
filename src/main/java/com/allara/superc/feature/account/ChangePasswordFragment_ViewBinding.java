/*
 * Butter Knife binding for ChangePasswordFragment. The constructor finds each required view in the
 * inflated layout, stores it in the fragment's fields, and routes clicks on the submit button to
 * changePassword; unbind reverses all of this. The description strings are what Butter Knife puts
 * into its error when a required id is missing or has the wrong view type.
 */
package com.allara.superc.feature.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ChangePasswordFragment_ViewBinding<T extends ChangePasswordFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's button field has
     * been cleared.
     */
    private View buttonClickView;

    @UiThread
    public ChangePasswordFragment_ViewBinding(final T fragment, View source) {
        this.target = fragment;

        fragment.oldEdit = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldEdit'", EditText.class);
        fragment.newEdit = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newEdit'", EditText.class);
        fragment.repeatEdit = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'repeatEdit'", EditText.class);
        fragment.newImage = Utils.findRequiredViewAsType(source, R.id.new_image, "field 'newImage'", ImageView.class);
        fragment.repeatImage = Utils.findRequiredViewAsType(source, R.id.repeat_image, "field 'repeatImage'", ImageView.class);

        View buttonView;
        buttonView = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'changePassword'");
        fragment.button = Utils.castView(buttonView, R.id.button, "field 'button'", Button.class);
        buttonClickView = buttonView;
        // The debouncing listener ignores a second click that comes in quick succession, so a
        // double tap starts only one submit.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.changePassword();
            }
        });

        fragment.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.oldEdit = null;
        target.newEdit = null;
        target.repeatEdit = null;
        target.newImage = null;
        target.repeatImage = null;
        target.button = null;
        target.errorText = null;

        buttonClickView.setOnClickListener(null);
        buttonClickView = null;

        this.target = null;
    }
}
