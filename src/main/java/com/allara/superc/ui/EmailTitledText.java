/*
 * Text field for e-mail addresses that switches to an e-mail keyboard after the base setup and
 * judges validity with Validator.isEmail instead of the base length limits.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.allara.superc.utils.Validator;
import com.metro.superc.R;

public class EmailTitledText extends TitledInputText {

    public EmailTitledText(Context context) {
        this(context, null);
    }

    public EmailTitledText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.TitledInputText);
    }

    public EmailTitledText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Overrides the plain text input type that the base constructor set.
        this.editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
    }

    @Override
    public boolean isValid() {
        return Validator.isEmail(getText());
    }

}
