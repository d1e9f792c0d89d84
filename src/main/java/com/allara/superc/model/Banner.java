/*
 * Chooses which image and which destination a promotional banner uses from several optional
 * fields, each chain taken in a fixed priority order. openRelevantUrl either launches a web view,
 * opens an external link or switches to an app section. It then sends an analytics event labelled
 * from getRelevantMedia and getRelevantUrl.
 */
package com.allara.superc.model;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.allara.superc.feature.account.ConnectionActivity;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.feature.plus.ContestActivity;
import com.allara.superc.feature.plus.WebViewActivity;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.IntentUtils;
import com.allara.superc.utils.StringExtUtils;
import com.metro.superc.R;

public class Banner {
    private String url;
    private String ext_url;
    private String android_url;
    private String postal_code_url;
    private String app_section;
    private String media;
    private String android_media;
    private String ext_media;
    private String postal_code_media;
    /**
     * Only consulted for postal_code_media, and only when that is the first non-null image.
     */
    private String[] postal_codes;

    @Nullable
    public String getRelevantMedia(Context c) {
        // First non-null of media, ext_media and android_media. postal_code_media is returned only
        // when postal_codes is set and AppConfig matches it, otherwise the result is null.
        return
            media != null
                ? media
                : ext_media != null
                    ? ext_media
                    : android_media != null
                        ? android_media
                        : postal_code_media != null && postal_codes != null
                            ? (AppConfig.matchesPostalCodes(c, postal_codes)
                                ? postal_code_media
                                : null)
                            : null;
    }

    public void openRelevantUrl(Context c) {
        if (url != null) {
            WebViewActivity.launch(c, null, url);
        } else if (ext_url != null) {
            IntentUtils.openUrl(c, ext_url);
        } else if (android_url != null) {
            WebViewActivity.launch(c, null, android_url);
        } else if (postal_code_url != null) {
            WebViewActivity.launch(c, null, postal_code_url);
        } else if (app_section != null) {
            // flyer and coupon switch sections only when c is a NavigationActivity. Unknown
            // section names match no case and do nothing, yet still reach the analytics event
            // below.
            switch (app_section) {
                case "flyer":
                    if (c instanceof NavigationActivity) {
                        ((NavigationActivity) c).selectItem(NavigationItem.FLYER);
                    }
                    break;
                case "coupon":
                    if (c instanceof NavigationActivity) {
                        ((NavigationActivity) c).selectItem(NavigationItem.COUPON);
                    }
                    break;
                case "account_creation":
                    if (!AppPreferences.getInstance(c).isSignedIn()) {
                        ConnectionActivity.start(c);
                    }
                    break;
                case "contest":
                    ContestActivity.launch(c);
                    break;
            }
        } else {
            // With no destination at all, no analytics event is sent.
            return;
        }

        // The cast needs c to be an Activity, or it throws ClassCastException.
        AnalyticsHelper.sendEvent((Activity) c, c.getString(R.string.CATEGORY_banner),
            StringExtUtils.toAnalyticsLabel(getRelevantMedia(c)),
            getRelevantUrl());
    }

    @Nullable
    private String getRelevantUrl() {
        return url != null
            ? url
            : ext_url != null
                ? ext_url
                : android_url != null
                    ? android_url
                    : postal_code_url != null
                        ? postal_code_url
                        : app_section;
    }
}
