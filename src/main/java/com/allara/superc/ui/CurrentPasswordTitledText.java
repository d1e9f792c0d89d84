/*
 * Password field whose edit and focus handlers replace the base ones, so the verification icon
 * never runs isValid() or the password rules. Once the base class registers these handlers after
 * its delayed post, each edit refreshes the hint, notifies listeners and then sets the icon, and
 * each focus change only sets the icon.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

public class CurrentPasswordTitledText extends PasswordTitledText {

    public CurrentPasswordTitledText(Context context) {
        super(context);
    }

    public CurrentPasswordTitledText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentPasswordTitledText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The base afterTextChanged is not called, so showVerificationIcon has no effect here and
        // listeners get the text before the icon changes.
        updateHint();
        notifyListeners(editable);
        updateValidationIcon();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateValidationIcon();
    }

    // Affiche l'icone invalide seulement si le champ est vide
    public void updateValidationIcon() {
        // Runs on every edit and focus change, so the icon tracks emptiness even when the field is
        // not focused.
        if (StringUtils.isBlank(editText.getText().toString())) {
            verificationIcon.setImageResource(R.drawable.vc_invalid);
            verificationIcon.setVisibility(VISIBLE);
        } else {
            verificationIcon.setImageDrawable(null);
            verificationIcon.setVisibility(GONE);
        }
    }

}
