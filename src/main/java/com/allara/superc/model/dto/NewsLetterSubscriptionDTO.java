package com.allara.superc.model.dto;

/**
 * The data transfer object for newsletter data for user.
 */
public class NewsLetterSubscriptionDTO {

    /**
     * A bare false is indistinguishable from an absent value.
     */
    public boolean subscribed;

    public NewsLetterSubscriptionDTO() {

    }

    public NewsLetterSubscriptionDTO(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
