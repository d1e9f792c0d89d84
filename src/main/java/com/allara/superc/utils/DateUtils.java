/*
 * Date helpers built on the "yyyy-MM-dd" text form and on midnight of the current local day.
 * daysUntilExpiry parses an expiry string with parseDate and counts whole days from today's
 * midnight. showExpiryText maps that count to one of four string resources, then swaps the bold
 * spans in the result for a demi-italic typeface.
 */
package com.allara.superc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.TextView;

import com.metro.superc.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@SuppressLint("DefaultLocale, SimpleDateFormat")
public class DateUtils {

    public static Date parseDate(String dateStr) {
        if (!StringExtUtils.isBlank(dateStr)) {
            // A new formatter is made on each call, so no SimpleDateFormat state is shared between
            // threads. Parsing is lenient by default, so an out-of-range month such as 13 rolls
            // over instead of failing.
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");

            try {
                return sdfInput.parse(dateStr);
            } catch (ParseException ignored) {
                // unparsable date: return null
            }
        }
        return null;
    }

    public static String formatDate(Date date) {
        if (date == null) return null;
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");
        return sdfInput.format(date);
    }

    public static String formatMediumDate(Context context, Date date) {
        if (date == null) return null;
        DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        return dateFormat.format(date);
    }

    /**
     * @param dayOfWeek zero-based day of week, 0 being Sunday
     */
    public static boolean isDayOfWeek(int dayOfWeek) {
        // Calendar.DAY_OF_WEEK counts from 1 for Sunday. For example, Monday passed as 1 matches
        // the value 2.
        return dayOfWeek + 1 == Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static Date startOfToday() {
        Calendar calendar = Calendar.getInstance();
        // Gives midnight in the default time zone. The cleared fields compute as zero, and
        // clearing AM_PM keeps a PM setting from moving the result to noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTime();
    }

    public static int daysUntilExpiry(String dateString) {
        // Uses the same midnight computation as startOfToday, so the difference to a parsed
        // midnight date is close to a whole number of days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        try {
            // A blank or unparsable string makes parseDate return null. The getTime call then
            // throws, and the catch below turns that into -1.
            Date expireDate = parseDate(dateString);
            // Expiry tomorrow gives 86,400,000 ms, i.e. 1. Rounded, so a 23- or 25-hour day across a
            // daylight-saving change still counts as 1.
            long millisUntilExpiry = expireDate.getTime() - calendar.getTimeInMillis();
            return (int) Math.round((double) millisUntilExpiry / TimeUnit.DAYS.toMillis(1));
        } catch (Exception e) {
            Log.e("Time Utils", "daysAfterExpire: ", e);
            // -1 also means "expired yesterday", so a bad date is shown as expired.
            return -1;
        }
    }

    public static boolean isWithinRange(Date startDate, Date endDate) {
        // Parsed dates fall at midnight, so comparing against today's midnight makes both ends
        // inclusive. A startDate or endDate equal to today counts as in range.
        Date now = startOfToday();
        return startDate != null && endDate != null && now.compareTo(startDate) >= 0 && now.compareTo(endDate) <= 0;
    }

    public static void showExpiryText(Context context, TextView textView, String expiryDate) {
        CharSequence text;
        int daysUntilExpiry = daysUntilExpiry(expiryDate);
        // Counts of 2 or more use the formatted string. 1 and 0 have their own strings, and any
        // negative count, including the -1 error value, shows as expired.
        if (daysUntilExpiry > 1) {
            String tail = context.getString(R.string.product_detail_expire_format, daysUntilExpiry);
            text = Html.fromHtml(tail);
        } else if (daysUntilExpiry == 1) {
            text = Html.fromHtml(context.getString(R.string.product_detail_expire_in_one_day));
        } else if (daysUntilExpiry == 0) {
            text = Html.fromHtml(context.getString(R.string.product_detail_expire_today));
        } else {
            text = Html.fromHtml(context.getString(R.string.product_detail_expired));
        }

        //lots of hacking string styles to change font accordingly
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each bold span, which comes from <b> tags in the HTML resources, is replaced by a
        // typeface span with the same start, end and flags. getSpans returns an array, so removing
        // spans inside the loop doesn't disturb the iteration.
        StyleSpan[] spans = builder.getSpans(0, text.length(), StyleSpan.class);
        for (StyleSpan span : spans) {
            if (span.getStyle() == Typeface.BOLD) {
                builder.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_demi_italic))), builder.getSpanStart(span), builder.getSpanEnd(span), builder.getSpanFlags(span));
                builder.removeSpan(span);
            }
        }
        textView.setText(builder);
    }
}
