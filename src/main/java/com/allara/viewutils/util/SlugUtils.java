/*
 * Turns text into ASCII only: accented letters are decomposed, every non-ASCII char is dropped,
 * and hyphens and underscores become spaces.
 */
package com.allara.viewutils.util;

import java.text.Normalizer;

public class SlugUtils {

    public static String toSlug(String input) {
        // NFD splits é into e plus a combining mark, and the ASCII filter then drops the mark.
        String normalized = Normalizer.isNormalized(input, Normalizer.Form.NFD) ? input : Normalizer
                .normalize(input, Normalizer.Form.NFD);

        StringBuilder builder = new StringBuilder(input.length());

        for (char c : normalized.toCharArray()) {

            // Keep ASCII characters only, which drops the decomposed accents
            if (c < 128) {

                if (c == '-' || c == '_') {
                    c = ' ';
                }

                builder.append(c);
            }
        }

        return builder.toString();
    }
}
