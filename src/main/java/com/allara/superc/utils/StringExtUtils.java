package com.allara.superc.utils;

import com.allara.viewutils.util.StringUtils;

import java.util.Locale;

public class StringExtUtils extends StringUtils {
    
    /**
     * Compares ISO 639-2 codes, so any French-language locale gets the French text, whatever its
     * country.
     */
    public static String chooseByLocale(String english, String french) {
        return Locale.FRENCH.getISO3Language().equals(Locale.getDefault().getISO3Language()) ? french : english;
    }

    /**
     * Left pad a String with a specified character.
     * 
     * @param originalString the original String, may be null
     * @param size
     *            the desired String size
     * @param padChar
     *            the character to pad with
     * @return padded String, <code>null</code> if null String input
     */
    public static String padLeft(String originalString, int size, char padChar) {
        if (originalString == null) {
            return null;
        }
        // Example: "42", size 5, '0' gives "00042". A size at or below the length returns the
        // input unchanged, never truncated.
        int pads = size - originalString.length();
        if (pads > 0) {
            return StringExtUtils.repeatChar(pads, padChar).concat(originalString);
        } else {
            return originalString;
        }
    }


    private static String repeatChar(final int strLen, final char padChar) throws IndexOutOfBoundsException {
        if (strLen < 0) {
            throw new IndexOutOfBoundsException("Cannot pad a negative amount: " + strLen);
        }
        final char[] padding = new char[strLen];
        for (int i = 0; i < padding.length; i++) {
            padding[i] = padChar;
        }
        return new String(padding);
    }

    public static String decodeToken(String encoded) {
        String toRet = "";
        if (encoded != null) {
            // Produces length*4/6 characters, e.g. 6 input characters give 4. Step i reads the
            // characters at (int)(1.5*i) and the next one, so each group of three inputs yields
            // two 6-bit values.
            for (int i = 0, j = encoded.length() * 4 / 6; i < j; i++) {
                int test = (int)(1.5 * (float)i);
                char a = encoded.charAt(test);
                char b = encoded.charAt(test + 1);
                int c = (i & 1) != 0?(digitValue(a) & 15) >> 2 | (digitValue(b) & 15) << 2:digitValue(a) & 15 | (digitValue(b) & 3) << 4;
                char toAdd = 95;
                if (c < 26) {
                    toAdd = (char)(97 + c);
                } else if (c >= 28) {
                    toAdd = (char)(48 + c - 28);
                } else if (c == 26) {
                    toAdd = 45;
                }

                // Each character is prepended, so the output is in reverse order of processing.
                toRet = toAdd + toRet;
            }
        }

        return toRet;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * An image URL without a scheme gets "http://", as IntentUtils.openUrl does for pages.
     */
    public static String toImageUrl(String url) {
        return isBlank(url) || url.startsWith("http") ? url : "http://" + url;
    }

    /**
     * The analytics label of a media URL is its file name, e.g. ".../summer.png" gives "summer.png".
     */
    public static String toAnalyticsLabel(String url) {
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    public static int digitValue(char c) {
        return c <= '9' && c >= '0'?c - 48:c - 65 + 10;
    }
}
