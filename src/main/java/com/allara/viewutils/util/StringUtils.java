/*
 * Null-safe blank checks and conversions, where blank means null or only whitespace after trim.
 */
package com.allara.viewutils.util;

/**
 * Basic utilities for string manipulation
 */
public class StringUtils {

    public static String nullIfBlank(String s) {
        return isNotBlank(s)? s : null;
    }

    public static String emptyIfNull(String s) {
        // Blank input such as "  " also returns "", not the input itself.
        return nullIfBlank(s) == null? "" : s;
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
