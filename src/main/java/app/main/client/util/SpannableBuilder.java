package app.main.client.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours parts of a text: each highlight colours the first occurrence of its part.
 */
public class SpannableBuilder {

    private final SpannableString text;

    public SpannableBuilder(String text) {
        this.text = new SpannableString(text);
    }

    public SpannableBuilder highlight(String part, int color) {
        int start = text.toString().indexOf(part);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
