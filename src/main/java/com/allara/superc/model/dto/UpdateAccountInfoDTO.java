/*
 * Bundles newsletter and profile data for an account update; ModelMapperImpl converts it to and
 * from UserProfile.
 */
package com.allara.superc.model.dto;

/**
 * The data transfer object for update account information.
 */
public class UpdateAccountInfoDTO {

    public NewsLetterSubscriptionDTO newsletterSubscription;

    public ProfileDTO profile;

    /**
     * Always replaces the newsletter object, but sets the e-receipt flag only when a profile
     * already exists; with no profile, isEReceipt is dropped.
     */
    public void updateEmailPreferences(final boolean isNewsLetter,
                                       final boolean isEReceipt) {
        newsletterSubscription = new NewsLetterSubscriptionDTO(
                isNewsLetter);
        if (profile != null) {
            profile.optinEreceipt = isEReceipt;
        }
    }

}
