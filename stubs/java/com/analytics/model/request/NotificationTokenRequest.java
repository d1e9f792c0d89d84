/*
 * Stand-in for the push SDK's request model (com.analytics is not in the tree): the body that
 * registers the device's Firebase token for a contact, sent as JSON.
 */
package com.analytics.model.request;

public class NotificationTokenRequest {
    private String applicationId;
    private String contactId;
    private String notificationToken;
    private String deviceId;
    private String language;

    public NotificationTokenRequest(String applicationId, String contactId, String notificationToken, String deviceId, String language) {
        this.applicationId = applicationId;
        this.contactId = contactId;
        this.notificationToken = notificationToken;
        this.deviceId = deviceId;
        this.language = language;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
