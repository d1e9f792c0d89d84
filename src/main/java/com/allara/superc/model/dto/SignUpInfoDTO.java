package com.allara.superc.model.dto;

/**
 * The data transfer object for sign-up request.
 */
public class SignUpInfoDTO {

    public CredentialDTO credentials;

    /**
     * Sent with the account data when the user signs up.
     */
    public NewsLetterSubscriptionDTO newsletterSubscription;

    public ProfileDTO profile;
}
