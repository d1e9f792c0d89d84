package com.allara.superc.utils;

import android.util.Patterns;

import app.shared.core.util.PasswordValidator;

/**
 * Checks for the sign-in, sign-up and contest forms.
 */
public class Validator {

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password follows PasswordValidator's three rules.
     */
    public static boolean isPassword(String password) {
        return PasswordValidator.hasEightChars(password) && PasswordValidator.hasLetter(password) && PasswordValidator.hasNumber(password);
    }
}
