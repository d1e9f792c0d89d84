/*
 * Password field that masks its text at construction and reuses the crayon icon as the show or
 * hide toggle. Validity comes from Validator.isPassword. When the field is read-only, the crayon
 * attribute decides whether the icon is hidden or shows a crayon, and all touches are consumed
 * before they reach the children.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allara.superc.utils.Validator;
import com.metro.superc.R;

/**
 * Affiche un champ de texte de type password qui peut etre revéler en cliquant sur un icone.
 */
public class PasswordTitledText extends TitledInputText {

    /**
     * Starts false so that the toggle in the constructor masks the text and leaves the flag at
     * true, meaning the next toggle reveals the text.
     */
    private boolean passwordHidden = false;

    public PasswordTitledText(Context context) {
        this(context, null);
    }

    public PasswordTitledText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.TitledInputText);
    }

    public PasswordTitledText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        updateHint();
        togglePasswordVisibility();

        // The click handler is attached only when the crayon attribute is off, so a crayon field
        // never toggles visibility.
        if (!crayonEnabled) {
            crayonIcon.setOnClickListener(this::onVisibilityIconClick);
        }
        crayonIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_title));
        // A read-only field hides the icon, unless crayon is enabled; in that case it shows the
        // crayon drawable with a transparent tint instead of the eye.
        if (!editable){
            crayonIcon.setVisibility(GONE);
            if(crayonEnabled)
            {
                crayonIcon.setVisibility(VISIBLE);
                crayonIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.transparent));
                crayonIcon.setImageResource(R.drawable.vc_crayon);
            }
        }
        else{
            crayonIcon.setVisibility(VISIBLE);
        }

    }

    @Override
    public boolean isValid() {
        return Validator.isPassword(getText());
    }

    private void onVisibilityIconClick(View view) {
        togglePasswordVisibility();
    }

    public void togglePasswordVisibility() {
        // The cursor position is saved here and restored at the end, so it survives the
        // transformation swap.
        int position = editText.getSelectionStart();
        if(passwordHidden) {
            editText.setTransformationMethod(null);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The drawable is chosen from the state before the flip: revealing the text shows
        // vc_oeil_barre, and masking it shows vc_oeil.
        crayonIcon.setImageResource(passwordHidden ? R.drawable.vc_oeil_barre : R.drawable.vc_oeil);
        passwordHidden = !passwordHidden;
        editText.setSelection(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read-only fields claim every touch, so neither the text nor the icon reacts to it.
        if(!editable)
        {
            return true;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
