package com.allara.superc.utils;

import android.util.Patterns;

/**
 * Checks for the sign-in, sign-up and contest forms.
 */
public class Validator {

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password has at least eight characters, one of them a letter and one a digit.
     */
    public static boolean isPassword(String password) {
        return password != null && password.length() >= 8 && password.matches(".*\\p{L}.*") && password.matches(".*\\d.*");
    }
}
