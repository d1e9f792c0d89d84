/*
 * Postal code field that rewrites the typed text into the form given by
 * InputValidator.formatPostalCode. After the base handling of each edit, the text is formatted
 * and, if that changed it, written back with the cursor kept near where it was. getText and
 * isValid both work on the formatted form.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.metro.superc.R;

import app.common.main.validation.InputValidator;

public class PostalCodeTitledText extends TitledInputText {

    public PostalCodeTitledText(Context context) {
        this(context, null);
    }

    public PostalCodeTitledText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.TitledInputText);
    }

    public PostalCodeTitledText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);

        String postalCode = editable.toString();
        String postalCodeFormatted = InputValidator.formatPostalCode(postalCode);
        // Writing back fires afterTextChanged again; the second pass finds the text already
        // formatted, which ends the cycle.
        if (!postalCode.contentEquals(postalCodeFormatted)) {
            int selectionStart = editText.getSelectionStart();
            super.setText(postalCodeFormatted);
            // setText left the cursor at the end, so the old position is restored, clamped when
            // formatting shortened the text.
            editText.setSelection(Math.min(selectionStart, getText().length()));
        }
    }

    @Override
    public String getText() {
        return InputValidator.formatPostalCode(super.getText());
    }

    @Override
    public boolean isValid() {
        return InputValidator.isValidPostalCode(getText());
    }

}
