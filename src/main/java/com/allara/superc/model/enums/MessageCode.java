/*
 * Maps server error code strings to Android string resources so a Message can turn a received code
 * into localized text. Each constant pairs a code with a resource id.
 */
package com.allara.superc.model.enums;

import android.content.Context;

import com.metro.superc.R;

public enum MessageCode {
    ACCOUNT_EXIST("422004", R.string.sign_up_exist),
    ACCOUNT_CREATED_NEWS_LETTER_ERROR("407001", R.string.create_account_failure_newsletter_notsaved),
    ACCOUNT_CREATED_EMAIL_CONFIRMATION_ERROR("470002", R.string.create_account_failure_noconfirmation_email),
    COUPON_LIMIT_REACHED("409001", R.string.coupon_no_longer_available);
    
    private final String code;
    private final int description;
    /**
     * Defaults to false, and only the three-argument constructor sets it. None of the four
     * constants use that constructor, so each one prefers its own resource over the server
     * message.
     */
    private boolean useErrorDescription = false;

    MessageCode(String code, int description) {
        this.code = code;
        this.description = description;
    }

    MessageCode(String code, int description, boolean useErrorDescription) {
        this.code = code;
        this.description = description;
        this.useErrorDescription = useErrorDescription;
    }

    /**
     * Linear scan over all constants. It returns null for an unmatched code, and also for a null
     * code, since equals with null is false.
     */
    public static MessageCode findByCode(String code) {
        for (MessageCode messageCode : values()) {
            if (messageCode.getCode().equals(code)) {
                return messageCode;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDescription(Context context) {
        // A zero resource id means no text, so null is returned instead of calling getString.
        if (description != 0) {
            return context.getString(description);
        } else {
            return null;
        }
    }

    public boolean useErrorDescription() {
        return useErrorDescription;
    }

}
